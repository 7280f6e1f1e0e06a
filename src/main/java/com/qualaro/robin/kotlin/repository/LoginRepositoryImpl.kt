/*
 * Turns each call of the customer's sign-in flow into a NetworkResource through one shared helper,
 * handing every reply back as a raw ResponseBody for the caller to parse. Calls that need the app
 * id take it from AppConfig.APP_ID.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import app.config.AppConfig
import app.config.AutoLoginResult
import com.qualaro.robin.kotlin.data.model.request.LoginRequest
import com.qualaro.robin.kotlin.data.model.request.SocialLoginRequest
import com.qualaro.robin.kotlin.data.network.LoginApi
import com.qualaro.robin.kotlin.util.NetworkResource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

/**
 * Implementation for [LoginRepository]: each call goes to the store's backend through [LoginApi].
 */
class LoginRepositoryImpl(
    context: Context,
    private val loginApi: LoginApi
) : LoginRepository {

    /**
     * The request is a lambda invoked only inside executeOnBackground, so the Retrofit call is
     * created and sent when the resource runs, not when a method here is called.
     */
    private fun call(request: () -> Deferred<ResponseBody>): NetworkResource<ResponseBody> {
        return object : NetworkResource<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody = request().await()
        }
    }

    override fun login(request: SocialLoginRequest) = call { loginApi.socialLoginAsync(request) }

    /**
     * register sends its LoginRequest to v1/login through loginAsync.
     */
    override fun register(request: LoginRequest) = call { loginApi.loginAsync(request) }

    override fun logout() = call { loginApi.logoutAsync(AppConfig.APP_ID) }

    override fun refreshToken() = call { loginApi.refreshTokenAsync(AppConfig.APP_ID) }

    override fun fetchAppConfig() = call { loginApi.getAppConfigAsync(AppConfig.APP_ID) }

    /**
     * The current user's id is read when the request runs.
     */
    override fun fetchRewardPoints() =
        call { loginApi.getRewardPointsAsync(AppConfig.APP_ID, AutoLoginResult.getCurrentUser().id) }
}
