/*
 * Declares two client operations, a searched client list delivered as LiveData and a
 * push-notification send, each wrapped in a NetworkResource. The companion extends Memoizer, and
 * its create builds ClientRepositoryImpl from an argument array ordered as a Context, then a
 * ClientApi.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import com.qualaro.robin.kotlin.lazy.Memoizer
import com.qualaro.robin.kotlin.data.model.request.PushNotificationRequest
import com.qualaro.robin.kotlin.app.model.Client
import com.qualaro.robin.kotlin.app.model.PushNotificationResponse
import com.qualaro.robin.kotlin.data.network.ClientApi
import com.qualaro.robin.kotlin.util.NetworkResource

interface ClientRepository {

    fun getClientList(query: String): NetworkResource<LiveData<List<Client>>>
    fun sendPushNotification(pushNotification: PushNotificationRequest): NetworkResource<PushNotificationResponse>

    companion object : Memoizer<ClientRepository>() {
        override fun create(args: Array<Any?>): ClientRepository {
            return try {
                args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context
                // For example, passing arrayOf(context, null) throws here, and the catch below
                // turns it into a RuntimeException with the same message.
                args[1] as? ClientApi
                    ?: throw IllegalArgumentException("args[1] must be a ClientRepository")
                val clientApi: ClientApi = args[1] as ClientApi
                ClientRepositoryImpl(context, clientApi)
            } catch (e: Exception) {
                // The error is logged before it is rethrown, so it shows in Logcat even if the
                // caller catches the RuntimeException.
                Log.e("AuthRepository", e.message.toString())
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
