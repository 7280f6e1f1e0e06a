/*
 * Gson model for one option value with its price, compare-at price and stock quantity.
 */
package com.qualaro.robin.kotlin.livestream.model

import com.google.gson.annotations.SerializedName

/**
 * Price is the only constructor argument without a default.
 */
data class OptionValueWithQtyPrice(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("price")
    val price: String,
    @SerializedName("compareAtPrice")
    val compareAtPrice: String? = null,
    @SerializedName("quantity")
    val quantity: Int? = null
)
