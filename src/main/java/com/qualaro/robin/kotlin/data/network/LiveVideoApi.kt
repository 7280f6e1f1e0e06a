package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.livestream.model.LiveVideoResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The store's current live session on its backend.
 */
interface LiveVideoApi {
    /**
     * The request starts on this call; await the Deferred for the LiveVideoResponse.
     */
    @GET("v1/live_video/current_live")
    fun fetchLiveVideos(@Query("appid") appId: String): Deferred<LiveVideoResponse>
}
