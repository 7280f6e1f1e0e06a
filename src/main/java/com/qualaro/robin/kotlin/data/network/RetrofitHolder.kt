package com.qualaro.robin.kotlin.data.network

import app.config.AppConfig
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit clients for the store's backend at AppConfig.BASE_API_URL, with Gson models and
 * Deferred results.
 */
class RetrofitHolder {
    companion object {
        /**
         * Each read builds a new Retrofit, so keep the API created from it. Retrofit requires a
         * base URL ending in exactly one "/"; for example, "base/api//" becomes "base/api/".
         */
        val retrofit: Retrofit
            get() = Retrofit.Builder()
                .baseUrl(AppConfig.BASE_API_URL.trimEnd('/') + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()

        /**
         * The client that the splash screen loads the store data through.
         */
        val splashRetrofit: Retrofit
            get() = retrofit
    }
}
