/*
 * Builds a NetworkResource whose background step fetches the store's current live session for the
 * app id in AppConfig.APP_ID.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import app.config.AppConfig
import com.qualaro.robin.kotlin.data.network.LiveVideoApi
import com.qualaro.robin.kotlin.livestream.model.LiveVideoResponse
import com.qualaro.robin.kotlin.util.NetworkResource
import kotlinx.coroutines.Dispatchers

/**
 * Implementation for [LiveVideoRepository]: the store's current live session from its backend.
 */
class LiveVideoRepositoryImpl(
    context: Context,
    private val liveVideoApi: LiveVideoApi
) : LiveVideoRepository {
    override fun fetchLiveVideos(): NetworkResource<LiveVideoResponse> {
        return object : NetworkResource<LiveVideoResponse>(Dispatchers.Default, Dispatchers.Main) {
            /**
             * APP_ID is read when this step runs, not when fetchLiveVideos is called; await throws
             * on an HTTP or network failure.
             */
            override suspend fun executeOnBackground(): LiveVideoResponse =
                liveVideoApi.fetchLiveVideos(AppConfig.APP_ID).await()
        }
    }
}
