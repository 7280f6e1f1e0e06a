package com.qualaro.robin.kotlin.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * A customer's sign-in to the store's backend.
 */
data class LoginRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String
)
