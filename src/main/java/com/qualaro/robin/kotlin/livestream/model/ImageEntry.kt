package com.qualaro.robin.kotlin.livestream.model

import com.google.gson.annotations.SerializedName

/**
 * One of a live session product's images; a variant names its image by this id.
 */
data class ImageEntry(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("src")
    val src: String? = null
)
