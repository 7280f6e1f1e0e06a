/*
 * Declares client search, QR-code app lookup, history read and insert, each wrapped in a
 * NetworkResource. The two network lookups return LiveData lists, while history and insert work on
 * the local Client.ClientDao. The companion extends Memoizer and builds PreviewRepositoryImpl from
 * a Context, a PreviewApi and a Client.ClientDao.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import com.qualaro.robin.kotlin.lazy.Memoizer
import com.qualaro.robin.kotlin.app.model.Client
import com.qualaro.robin.kotlin.data.network.PreviewApi
import com.qualaro.robin.kotlin.util.NetworkResource

interface PreviewRepository {

    fun searchClients(query: String): NetworkResource<LiveData<List<Client>>>
    /**
     * Unlike the other two list methods, history returns a plain List, not LiveData.
     */
    fun getClientHistory(): NetworkResource<List<Client>>
    fun getQrCodeApp(appId: String): NetworkResource<LiveData<List<Client>>>
    fun insertClient(client: Client): NetworkResource<Unit>

    companion object : Memoizer<PreviewRepository>() {
        // This factory needs three args in fixed order: a Context, a PreviewApi and a Client.ClientDao.
        // Fewer than three throw from the array index, and that exception is rethrown as a
        // RuntimeException.
        override fun create(args: Array<Any?>): PreviewRepository {
            return try {
                args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context
                args[1] as? PreviewApi
                    ?: throw IllegalArgumentException("args[1] must be a ClientRepository")
                val previewApi: PreviewApi = args[1] as PreviewApi

                // A null or wrong-typed third element fails here with this message before
                // PreviewRepositoryImpl is built.
                args[2] as? Client.ClientDao
                    ?: throw IllegalArgumentException("args[2] must be a Client.ClientDao")
                val clientDao: Client.ClientDao = args[2] as Client.ClientDao
                PreviewRepositoryImpl(context, previewApi, clientDao)
            } catch (e: Exception) {
                Log.e("AuthRepository", e.message.toString())
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
