package com.qualaro.robin.kotlin.app.model

import com.google.gson.annotations.SerializedName

/**
 * A question about a product, and the store's answer once it has one.
 */
data class AskQuestionItem(
    @SerializedName("body")
    val body: String,
    @SerializedName("answer")
    val answer: String?
)
