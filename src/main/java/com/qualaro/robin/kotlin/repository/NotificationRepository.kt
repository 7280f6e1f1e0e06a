/*
 * Declares a paged notification fetch that returns a NetworkResource of NotificationResponse, and
 * a companion extending Memoizer whose create builds NotificationRepositoryImpl from an array of a
 * Context, then a NotificationApi.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import android.util.Log
import com.qualaro.robin.kotlin.lazy.Memoizer
import com.qualaro.robin.kotlin.app.model.NotificationResponse
import com.qualaro.robin.kotlin.data.network.NotificationApi
import com.qualaro.robin.kotlin.util.NetworkResource

interface NotificationRepository {

    fun fetchNotifications(page: String): NetworkResource<NotificationResponse>

    companion object : Memoizer<NotificationRepository>() {
        override fun create(args: Array<Any?>): NotificationRepository {
            // Elements beyond index 1 are never read.
            return try {
                args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context
                args[1] as? NotificationApi
                    ?: throw IllegalArgumentException("args[1] must be a NotificationRepsitory")
                val notificationApi: NotificationApi = args[1] as NotificationApi
                NotificationRepositoryImpl(context, notificationApi)
            } catch (e: Exception) {
                // This logs under its own tag and rethrows only the message; a null message
                // becomes the text "null".
                Log.e("NotificationRepsitory", e.message.toString())
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
