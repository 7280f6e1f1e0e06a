/*
 * Gson-mapped response that pairs a status string with an AppAnalyticsData payload.
 */
package com.qualaro.robin.kotlin.app.model

import com.google.gson.annotations.SerializedName

data class AppAnalytics(
    @SerializedName("status")
    val status:String,
    @SerializedName("data")
    val data:AppAnalyticsData
)
