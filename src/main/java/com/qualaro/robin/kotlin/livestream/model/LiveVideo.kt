/*
 * Holds one live video record as parsed from JSON by Gson, with each property bound to the JSON
 * key named in its SerializedName annotation. Every property is nullable and defaults to null, so
 * a key missing from the payload leaves its field null rather than failing.
 */
package com.qualaro.robin.kotlin.livestream.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are snake_case except resourceId, which is matched verbatim. The start time is
 * typed as a Long but the end time as a String, so comparing them needs a conversion.
 */
data class LiveVideo(
    @SerializedName("fb_stream_key")
    val fbStreamKey: String? = null,
    @SerializedName("push_message")
    val pushMessage: String? = null,
    @SerializedName("resourceId")
    val resourceId: String? = null,
    @SerializedName("alert_customers")
    val alertCustomers: Boolean? = null,
    @SerializedName("cloud_storage")
    val cloudStorage: Boolean? = null,
    @SerializedName("cdn_stream_key")
    val cdnStreamKey: String? = null,
    @SerializedName("resource_uri")
    val resourceUri: String? = null,
    @SerializedName("demo_mode")
    val demoMode: Boolean? = null,
    @SerializedName("sid")
    val sid: String? = null,
    @SerializedName("push_title")
    val pushTitle: String? = null,
    @SerializedName("webhook_id")
    val webhookId: String? = null,
    @SerializedName("cdn_stream_url")
    val cdnStreamUrl: String? = null,
    @SerializedName("started_at")
    val startedAt: Long? = null,
    @SerializedName("agora_project_id")
    val agoraProjectId: String? = null,
    @SerializedName("campaign_id")
    val campaignId: String? = null,
    @SerializedName("ended_at")
    val endedAt: String? = null,
    @SerializedName("agora_appid")
    val agoraAppid: String? = null,
    @SerializedName("current_index")
    val currentIndex: Int? = null,
    @SerializedName("status")
    val status: String? = null
)
