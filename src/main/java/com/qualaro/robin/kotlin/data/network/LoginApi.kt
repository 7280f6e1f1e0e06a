package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.request.LoginRequest
import com.qualaro.robin.kotlin.data.model.request.SocialLoginRequest
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The customer's calls to the store's backend: sign-in (with a password or a social account),
 * sign-out, a new session token, the app's settings and the customer's reward points.
 */
interface LoginApi {
    @POST("v1/social_login")
    fun socialLoginAsync(@Body request: SocialLoginRequest): Deferred<ResponseBody>

    /**
     * The body is returned raw for the caller to parse. An OkHttp ResponseBody must be read or
     * closed to free its connection.
     */
    @POST("v1/login")
    fun loginAsync(@Body request: LoginRequest): Deferred<ResponseBody>

    /**
     * The app id travels as a query parameter; these POSTs send no body.
     */
    @POST("v1/logout")
    fun logoutAsync(@Query("appid") appId: String): Deferred<ResponseBody>

    @POST("v1/refresh_token")
    fun refreshTokenAsync(@Query("appid") appId: String): Deferred<ResponseBody>

    @GET("v1/app_config")
    fun getAppConfigAsync(@Query("appid") appId: String): Deferred<ResponseBody>

    /**
     * The app id and the customer id are both sent as query parameters.
     */
    @GET("v1/get_store_credits")
    fun getRewardPointsAsync(@Query("appid") appId: String, @Query("customer_id") customerId: String): Deferred<ResponseBody>
}
