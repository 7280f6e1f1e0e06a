package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.request.LoginRequest
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend calls made at launch: the store's data (the developer variant leaves out the app
 * version) and the sign-in.
 */
interface SplashApi {
    /**
     * Same endpoint as LoginApi.loginAsync, with the same LoginRequest body.
     */
    @POST("v1/login")
    fun splashLoginAsync(@Body requestBody: LoginRequest): Deferred<ResponseBody>

    /**
     * Same path as getStoreDetailsAsync. This call only leaves out the version parameter.
     */
    @GET("v2/storedata")
    fun getDevStoreDetailsAsync(@Query("appid") appId: String): Deferred<ResponseBody>

    @GET("v2/storedata")
    fun getStoreDetailsAsync(@Query("appid") appId: String, @Query("version") version: String): Deferred<ResponseBody>
}
