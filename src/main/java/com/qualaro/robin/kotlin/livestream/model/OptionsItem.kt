/*
 * Gson model for one product option, with its name, its position, the owning product's id and the
 * value strings it offers.
 */
package com.qualaro.robin.kotlin.livestream.model

import com.google.gson.annotations.SerializedName

data class OptionsItem(
    @SerializedName("product_id")
    val productId: Long? = null,
    @SerializedName("values")
    val values: List<String>? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("position")
    val position: Int? = null
)
