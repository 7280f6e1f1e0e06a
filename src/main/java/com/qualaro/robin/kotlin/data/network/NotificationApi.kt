/*
 * Declares the Retrofit call that fetches a store's notifications for one app id, returned as a
 * Deferred.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.app.model.NotificationResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The store's notifications, from its backend.
 */
interface NotificationApi {
    @GET("getNotifications")
    fun getNotificationsAsync(@Query("appid") appId: String): Deferred<NotificationResponse>
}
