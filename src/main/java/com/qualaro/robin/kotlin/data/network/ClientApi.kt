package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.app.model.ClientList
import com.qualaro.robin.kotlin.app.model.PushNotificationResponse
import com.qualaro.robin.kotlin.data.model.request.PushNotificationRequest
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The merchant's calls: find stores by name and send a push notification to a store's users.
 */
interface ClientApi {
    /**
     * The path is relative, so it resolves under BASE_API_URL, which RetrofitHolder always ends
     * with "/".
     */
    @GET("v1/clients")
    fun getClientListAsync(@Query("search") query: String): Deferred<ClientList>

    /**
     * Gson writes the request body using the SerializedName keys of PushNotificationRequest.
     */
    @POST("v1/push_notification")
    fun sendPushNotificationAsync(@Body request: PushNotificationRequest): Deferred<PushNotificationResponse>
}
