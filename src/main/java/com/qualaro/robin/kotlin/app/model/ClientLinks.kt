package com.qualaro.robin.kotlin.app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A store's app links; the store picker opens the Android one.
 */
data class ClientLinks(
    @SerializedName("android")
    @Expose
    var android: String = ""
)
