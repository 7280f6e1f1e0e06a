package com.qualaro.robin.kotlin.app.model

import com.google.gson.annotations.SerializedName

/**
 * The app's analytics: event counts, the conversion funnel, and product rankings by their titles.
 */
data class AppAnalyticsData(
    @SerializedName("events")
    val events: ArrayList<KeyValueItem>,
    @SerializedName("funnel")
    val funnel: AppFunnel,
    @SerializedName("products")
    val products: LinkedHashMap<String, ArrayList<AnalyticsItem>>
)

/**
 * value stays the text the answer sends, even for counts. In AppAnalyticsData, LinkedHashMap keeps
 * the rankings in the order the answer lists them.
 */
data class KeyValueItem(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)

/**
 * A product's count; a label, where there is one, names it instead of its key. Every field has a
 * default, so that Gson fills what the answer leaves out with it.
 */
data class AnalyticsItem(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("doc_count")
    val docCount: Int = 0,
    @SerializedName("label")
    val label: String = "",
    @SerializedName("label_doc_count")
    val labelDocCount: Int = 0
)
