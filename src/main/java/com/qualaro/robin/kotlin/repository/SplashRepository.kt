/*
 * Supplies login and store-data calls through an interface whose companion factory checks three
 * positional arguments and builds a private implementation around SplashApi. Each method returns a
 * fresh NetworkResource whose executeOnBackground awaits one API call and returns the raw
 * ResponseBody. The store-data call chooses between a developer endpoint and a normal endpoint
 * from AppConfig at the moment it runs.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import app.config.AppConfig
import com.qualaro.robin.kotlin.lazy.Memoizer
import com.qualaro.robin.kotlin.data.model.request.LoginRequest
import com.qualaro.robin.kotlin.app.model.Client
import com.qualaro.robin.kotlin.data.network.SplashApi
import com.qualaro.robin.kotlin.util.NetworkResource
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

interface SplashRepository {

    fun login(loginRequestBody: LoginRequest): NetworkResource<ResponseBody>
    fun getStoreData(appId: String): NetworkResource<ResponseBody>


    companion object SplashRepositoryFactory : Memoizer<SplashRepository>() {
        // Any failure, whether a type check or a missing argument, becomes a RuntimeException
        // holding only the original message. Unlike the other two factories in this package, this
        // one logs nothing before rethrowing.
        override fun create(vararg args: Any?): SplashRepository {
            try {
                // Arguments are positional: Context, SplashApi, then Client.ClientDao. Fewer than three
                // throws an index exception, which is caught below.
                require(args[0] is Context) { "args[0] must be a Context" }
                val context = args[0] as Context
                require(args[1] is SplashApi) { "args[1] must be a SplashRepository" }
                val splashApi = args[1] as SplashApi
                require(args[2] is Client.ClientDao) { "args[2] must be a Client.ClientDao" }
                val dao = args[2] as Client.ClientDao
                return SplashRepositoryImpl(
                    context,
                    splashApi,
                    dao
                )
            } catch (exception: Exception) {
                throw RuntimeException(exception.message.toString())
            }
        }
    }
}

/**
 * Implementation for [SplashRepository]
 */
private class SplashRepositoryImpl(
    context: Context,
    private val splashApi: SplashApi,
    clientDao: Client.ClientDao
) :
    SplashRepository {
    /**
     * loginRequestBody is passed unchanged as the named requestBody argument. The resource does
     * nothing until it is executed, and each call to login builds a new one.
     */
    override fun login(loginRequestBody: LoginRequest): NetworkResource<ResponseBody> {
        return object : NetworkResource<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                return splashApi.splashLoginAsync(requestBody = loginRequestBody).await()
            }
        }
    }

    /**
     * AppConfig.developerModeEnabled is read when the resource executes, not when it is created,
     * so toggling it in between changes which endpoint is called.
     */
    override fun getStoreData(appId: String): NetworkResource<ResponseBody> {
        // appId comes from the caller here, whereas the reorder and product-detail calls read
        // AppConfig.APP_ID themselves.
        return object : NetworkResource<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // The developer endpoint takes only the appId. The normal endpoint also sends
                // AppConfig.QUALARO_VERSION.
                if (AppConfig.developerModeEnabled) {
                    // Both branches await before returning, so the resource's result is the
                    // finished body and never a pending call.
                    return splashApi.getDevStoreDetailsAsync(
                            appId = appId
                    )
                        .await()
                } else {
                    return splashApi.getStoreDetailsAsync(
                            appId = appId,
                            version = AppConfig.QUALARO_VERSION
                    )
                        .await()
                }
            }
        }
    }

}
