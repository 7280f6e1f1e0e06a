package com.qualaro.robin.kotlin.app.model

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to a push notification: its status and message.
 */
data class PushNotificationResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String?
)
