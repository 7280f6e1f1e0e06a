package com.qualaro.robin.kotlin.app.model

import com.google.gson.annotations.SerializedName

/**
 * The store's notifications, newest first.
 */
data class NotificationResponse(
    @SerializedName("notifications")
    val notifications: ArrayList<NotificationItem>
)

/**
 * One notification: what it says, its image, and the link it opens (a type and a value, as a
 * menu entry has).
 */
data class NotificationItem(
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("image")
    val imageurl: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String
)
