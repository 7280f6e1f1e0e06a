package com.qualaro.robin.kotlin.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * A customer's sign-in to the store's backend through a social account.
 */
data class SocialLoginRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("token")
    val token: String
)
