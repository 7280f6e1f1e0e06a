package com.qualaro.robin.kotlin.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * A shopper's question about a product, for the store to answer.
 */
data class AskQuestionRequest(
    @SerializedName("appid")
    val appId: String,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("email")
    val email: String
)
