package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.app.model.ClientList
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The stores that the backend serves: found by name, or one by its app id.
 */
interface PreviewApi {
    @GET("v1/clients")
    fun getClientListAsync(@Query("search") query: String): Deferred<ClientList>

    /**
     * Same endpoint as getClientListAsync, filtered by app id instead of by name. It still answers
     * with a list.
     */
    @GET("v1/clients")
    fun getAppByAppIdAsync(@Query("appid") appId: String): Deferred<ClientList>
}
