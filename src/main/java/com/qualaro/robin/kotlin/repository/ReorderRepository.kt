/*
 * Provides reorder calls through an interface whose companion factory validates positional
 * arguments and builds a private implementation over ReOrderApi. Both methods return a new
 * NetworkResource that awaits one API call. Each passes AppConfig.APP_ID first and hands back the
 * unparsed ResponseBody.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import android.util.Log
import app.config.AppConfig
import com.qualaro.robin.kotlin.lazy.Memoizer
import com.qualaro.robin.kotlin.data.network.ReOrderApi
import com.qualaro.robin.kotlin.util.NetworkResource
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

interface ReorderRepository {
    fun reorder(orderId: String, reorderBody: JSONObject): NetworkResource<ResponseBody>
    fun getReorderDetails(orderId: String): NetworkResource<ResponseBody>


    companion object ReorderRepositoryFactory : Memoizer<ReorderRepository>() {
        // Index 0 must be a Context and index 1 a ReOrderApi, and extra arguments are ignored. A
        // type or count failure is logged under the ReorderRepository tag and rethrown as
        // RuntimeException with just the message.
        override fun create(vararg args: Any?): ReorderRepository {
            try {
                require(args[0] is Context) { "args[0] must be a Context" }
                val context = args[0] as Context
                require(args[1] is ReOrderApi) { "args[1] must be a ReorderRepository" }
                val reorderApi = args[1] as ReOrderApi
                return ReorderRepositoryImpl(
                    context,
                    reorderApi
                )
            } catch (exception: Exception) {
                Log.e("ReorderRepository", exception.message.toString())
                throw RuntimeException(exception.message.toString())
            }
        }
    }
}

private class ReorderRepositoryImpl(context: Context, private val reorderApi: ReOrderApi) : ReorderRepository {
    /**
     * Each call builds a new resource, and nothing is sent until that resource executes.
     */
    override fun reorder(orderId: String, reorderBody: JSONObject): NetworkResource<ResponseBody> {
        return object : NetworkResource<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // The JSON is serialized at execution, not when reorder() is called, so changes
                // made to reorderBody in between are included in what is sent.
                val body = reorderBody.toString().toRequestBody("application/json".toMediaType())
                // The arguments are positional: app id, then order id, then the JSON body.
                return reorderApi.reorder(AppConfig.APP_ID, orderId, body).await()
            }
        }
    }

    /**
     * Fetches details for orderId. The caller gets the raw body and must read and close it, as
     * with any OkHttp ResponseBody.
     */
    override fun getReorderDetails(orderId: String): NetworkResource<ResponseBody> {
        return object : NetworkResource<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                return reorderApi.getReorderDetails(AppConfig.APP_ID, orderId).await()
            }
        }
    }
}
