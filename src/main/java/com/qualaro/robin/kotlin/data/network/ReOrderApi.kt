package com.qualaro.robin.kotlin.data.network

import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * A past order's lines as they can be bought again, and the re-order of some of them, on the
 * store's backend.
 */
interface ReOrderApi {
    /**
     * GET reads the order's lines; the POST on the same path places the re-order.
     */
    @GET("v1/reorder")
    fun getReorderDetails(@Query("appid") appId: String, @Query("order_id") orderId: String): Deferred<ResponseBody>

    /**
     * A RequestBody is sent exactly as given, with no Gson conversion.
     */
    @POST("v1/reorder")
    fun reorder(@Query("appid") appId: String, @Query("order_id") orderId: String, @Body body: RequestBody): Deferred<ResponseBody>
}
