/*
 * Declares six account and app-setup calls, each returning a NetworkResource of raw ResponseBody,
 * so callers parse the payload themselves. The companion extends Memoizer, and its create builds
 * LoginRepositoryImpl from an argument array of a Context, then a LoginApi. It logs any failure
 * and rethrows it as a RuntimeException.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import android.util.Log
import com.qualaro.robin.kotlin.lazy.Memoizer
import com.qualaro.robin.kotlin.data.model.request.LoginRequest
import com.qualaro.robin.kotlin.data.model.request.SocialLoginRequest
import com.qualaro.robin.kotlin.data.network.LoginApi
import com.qualaro.robin.kotlin.util.NetworkResource
import okhttp3.ResponseBody

interface LoginRepository {

    fun login(request: SocialLoginRequest): NetworkResource<ResponseBody>
    fun register(request: LoginRequest): NetworkResource<ResponseBody>
    fun logout(): NetworkResource<ResponseBody>
    fun refreshToken(): NetworkResource<ResponseBody>
    fun fetchAppConfig(): NetworkResource<ResponseBody>
    fun fetchRewardPoints(): NetworkResource<ResponseBody>

    companion object : Memoizer<LoginRepository>() {
        override fun create(args: Array<Any?>): LoginRepository {
            return try {
                args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context
                // A missing second element throws ArrayIndexOutOfBoundsException before this check
                // runs, and the catch handles that the same way.
                args[1] as? LoginApi
                    ?: throw IllegalArgumentException("args[1] must be a LoginRepository")
                val loginApi: LoginApi = args[1] as LoginApi

                LoginRepositoryImpl(context, loginApi)

            } catch (e: Exception) {
                Log.e("LoginRepository", e.message.toString())
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
