/*
 * Wraps the analytics request in a NetworkResource whose background step asks for the given app id
 * and waits for the parsed reply.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import com.qualaro.robin.kotlin.app.model.AppAnalytics
import com.qualaro.robin.kotlin.data.network.AppAnalyticsApi
import com.qualaro.robin.kotlin.util.NetworkResource
import kotlinx.coroutines.Dispatchers

/**
 * Implementation for [AppAnalyticsRepository]; page is the store's app id.
 */
class AppAnalyticsRepositoryImpl(
    context: Context,
    private val appAnalyticsApi: AppAnalyticsApi
) : AppAnalyticsRepository {
    override fun fetchAnalytics(page: String): NetworkResource<AppAnalytics> {
        return object : NetworkResource<AppAnalytics>(Dispatchers.Default, Dispatchers.Main) {
            /**
             * await suspends until the reply arrives; an HTTP error or failed connection is thrown
             * from here.
             */
            override suspend fun executeOnBackground(): AppAnalytics = appAnalyticsApi.getAnalyticsAsync(page).await()
        }
    }
}
