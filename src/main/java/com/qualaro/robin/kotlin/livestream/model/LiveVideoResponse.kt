/*
 * Gson wrapper pairing a status string with a LiveStream under data.
 */
package com.qualaro.robin.kotlin.livestream.model

import com.google.gson.annotations.SerializedName

data class LiveVideoResponse(
    @SerializedName("data")
    val data: LiveStream? = null,
    @SerializedName("status")
    val status: String? = null
)
