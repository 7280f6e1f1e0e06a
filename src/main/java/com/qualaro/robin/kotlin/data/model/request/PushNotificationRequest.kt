package com.qualaro.robin.kotlin.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * A push notification that the merchant sends to the store's app users: its text, its link (a
 * type and a value, as a menu entry has) and the platforms it goes to.
 */
data class PushNotificationRequest(
    @SerializedName("appid")
    val appId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("android")
    val android: Boolean,
    @SerializedName("ios")
    val ios: Boolean
)
