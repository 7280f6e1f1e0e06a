/*
 * Declares the live video fetch, which returns a NetworkResource of LiveVideoResponse, and a
 * companion extending Memoizer whose create builds LiveVideoRepositoryImpl from an array of a
 * Context, then a LiveVideoApi.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import com.qualaro.robin.kotlin.lazy.Memoizer
import com.qualaro.robin.kotlin.livestream.model.LiveVideoResponse
import com.qualaro.robin.kotlin.data.network.LiveVideoApi
import com.qualaro.robin.kotlin.util.NetworkResource

interface LiveVideoRepository {

    fun fetchLiveVideos(): NetworkResource<LiveVideoResponse>

    companion object : Memoizer<LiveVideoRepository>() {
        override fun create(args: Array<Any?>): LiveVideoRepository {
            return try {
                args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context
                args[1] as? LiveVideoApi
                    ?: throw IllegalArgumentException("args[1] must be a LoginRepository")
                val liveVideoApi = args[1] as LiveVideoApi
                LiveVideoRepositoryImpl(context, liveVideoApi)
            } catch (e: Exception) {
                // Unlike the sibling factories, this one rethrows without logging, so the failure
                // is visible only through the RuntimeException.
                throw RuntimeException(e.message.toString())
            }
        }
    }

}
