package com.qualaro.robin.kotlin.livestream.model

import com.google.gson.annotations.SerializedName

/**
 * The store's current live session: its id (the video channel and the live data's key), the
 * video's settings and the products on sale in it.
 */
data class LiveStream(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("live_video")
    val liveVideo: LiveVideo? = null,
    @SerializedName("products")
    val products: MutableList<ProductsItem?>? = null
)
