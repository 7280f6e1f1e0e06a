/*
 * Holds one product record that Gson fills from JSON, matching each snake_case key named in a
 * SerializedName annotation to a camelCase property. Every property is a nullable var that
 * defaults to null, so callers must null-check each value before use.
 */
package com.qualaro.robin.kotlin.livestream.model

import com.google.gson.annotations.SerializedName

/**
 * After the Custom marker, property names differ from their JSON keys. variant_id fills
 * optionString, variant_title fills optionTitle, and price and compare_at_price fill sellingPrice
 * and retailPrice. The prices arrive as strings and need parsing before any arithmetic. Among the
 * single-value properties, only id and availableQuantity are numeric.
 */
data class ProductsItem(

	@field:SerializedName("image")
	var image: ProductImage? = null,

	@field:SerializedName("body_html")
	var bodyHtml: String? = null,

	@field:SerializedName("images")
	var images: List<ImageEntry>? = null,

	@field:SerializedName("created_at")
	var createdAt: String? = null,

	@field:SerializedName("handle")
	var handle: String? = null,

	@field:SerializedName("variants")
	var variants: List<ProductVariant>? = null,

	@field:SerializedName("title")
	var title: String? = null,

	@field:SerializedName("tags")
	var tags: String? = null,

	@field:SerializedName("published_scope")
	var publishedScope: String? = null,

	@field:SerializedName("product_type")
	var productType: String? = null,

	@field:SerializedName("template_suffix")
	var templateSuffix: String? = null,

	@field:SerializedName("updated_at")
	var updatedAt: String? = null,

	@field:SerializedName("vendor")
	var vendor: String? = null,

	@field:SerializedName("admin_graphql_api_id")
	var adminGraphqlApiId: String? = null,

	@field:SerializedName("options")
	var options: List<OptionsItem>? = null,

	@field:SerializedName("id")
	var id: Long?=null,

	@field:SerializedName("published_at")
	var publishedAt: String? = null,

	//Custom--------------

	@field:SerializedName("variant_id")
	var optionString: String? = null,


	@field:SerializedName("variant_title")
	var optionTitle: String? = null,


	@field:SerializedName("price")
	var sellingPrice: String? = null,

	@field:SerializedName("compare_at_price")
	var retailPrice: String? = null,

	@field:SerializedName("sku")
	var sku: String? = null,

	@field:SerializedName("barcode")
	var barcode: String? = null,

	@field:SerializedName("available_quantity")
	var availableQuantity: Int? = null


)
