/*
 * Defines a paged analytics fetch wrapped in a NetworkResource, plus a companion extending
 * Memoizer whose create builds AppAnalyticsRepositoryImpl from an argument array holding a
 * Context, then an AppAnalyticsApi.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import android.util.Log
import com.qualaro.robin.kotlin.lazy.Memoizer
import com.qualaro.robin.kotlin.app.model.AppAnalytics
import com.qualaro.robin.kotlin.data.network.AppAnalyticsApi
import com.qualaro.robin.kotlin.util.NetworkResource

interface AppAnalyticsRepository {

    fun fetchAnalytics(page: String): NetworkResource<AppAnalytics>

    companion object : Memoizer<AppAnalyticsRepository>() {
        override fun create(args: Array<Any?>): AppAnalyticsRepository {
            return try {
                // The as? check only validates, and the hard cast below repeats it; a null or
                // wrong-typed entry throws here first.
                args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context
                args[1] as? AppAnalyticsApi
                    ?: throw IllegalArgumentException("args[1] must be a AppAnalyticsRepository")
                val appAnalyticsApi: AppAnalyticsApi = args[1] as AppAnalyticsApi
                AppAnalyticsRepositoryImpl(context, appAnalyticsApi)
            } catch (e: Exception) {
                Log.e("AuthRepository", e.message.toString())
                // Only the message is carried over, not the original exception, so a null message
                // becomes the text "null".
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
