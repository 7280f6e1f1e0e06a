/*
 * Wraps the notifications request in a NetworkResource whose background step fetches them for the
 * given app id and waits for the parsed reply.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import com.qualaro.robin.kotlin.app.model.NotificationResponse
import com.qualaro.robin.kotlin.data.network.NotificationApi
import com.qualaro.robin.kotlin.util.NetworkResource
import kotlinx.coroutines.Dispatchers

/**
 * Implementation for [NotificationRepository]; page is the store's app id.
 */
class NotificationRepositoryImpl(
    context: Context,
    private val notificationApi: NotificationApi
) : NotificationRepository {
    override fun fetchNotifications(page: String): NetworkResource<NotificationResponse> {
        return object : NetworkResource<NotificationResponse>(Dispatchers.Default, Dispatchers.Main) {
            /**
             * await suspends until the reply arrives; an HTTP error or failed connection is thrown
             * from here.
             */
            override suspend fun executeOnBackground(): NotificationResponse =
                notificationApi.getNotificationsAsync(page).await()
        }
    }
}
