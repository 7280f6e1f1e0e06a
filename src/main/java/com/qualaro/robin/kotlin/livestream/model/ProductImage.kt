package com.qualaro.robin.kotlin.livestream.model

import com.google.gson.annotations.SerializedName

/**
 * A live session product's main image.
 */
data class ProductImage(
    @SerializedName("src")
    val src: String? = null
)
