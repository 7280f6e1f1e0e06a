package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.app.model.AppAnalytics
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The store app's analytics, from its backend.
 */
interface AppAnalyticsApi {
    /**
     * The request starts on this call; await the Deferred for the parsed AppAnalytics.
     */
    @GET("v1/app_analytics")
    fun getAnalyticsAsync(@Query("appid") appId: String): Deferred<AppAnalytics>
}
