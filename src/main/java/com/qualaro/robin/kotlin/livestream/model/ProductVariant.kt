package com.qualaro.robin.kotlin.livestream.model

import com.google.gson.annotations.SerializedName

/**
 * One variant of a live session product, with the stock and prices that the live data updates.
 * Prices stay text as received.
 */
data class ProductVariant(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sku")
    val sku: String? = null,
    @SerializedName("barcode")
    val barcode: String? = null,
    @SerializedName("inventory_quantity")
    var inventoryQuantity: Int? = null,
    @SerializedName("price")
    var price: String? = null,
    @SerializedName("compare_at_price")
    var compareAtPrice: String? = null,
    @SerializedName("image_id")
    val imageId: String? = null
)
