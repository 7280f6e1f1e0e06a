/*
 * Implements the client repository over ClientApi: each method returns a new anonymous
 * NetworkResource whose executeOnBackground awaits one API call. The list call wraps the
 * response's apps in a MutableLiveData, while the push call returns the API response as it is.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.qualaro.robin.kotlin.data.model.request.PushNotificationRequest
import com.qualaro.robin.kotlin.app.model.Client
import com.qualaro.robin.kotlin.app.model.ClientList
import com.qualaro.robin.kotlin.app.model.PushNotificationResponse
import com.qualaro.robin.kotlin.data.network.ClientApi
import com.qualaro.robin.kotlin.util.NetworkResource
import kotlinx.coroutines.Dispatchers

class ClientRepositoryImpl(
    context: Context,
    private val clientApi: ClientApi
) : ClientRepository {

    override fun getClientList(query: String): NetworkResource<LiveData<List<Client>>> {
        // The first dispatcher argument differs from the one used for DAO work in
        // PreviewRepositoryImpl, which passes Dispatchers.IO.
        return object : NetworkResource<LiveData<List<Client>>>(Dispatchers.Default, Dispatchers.Main) {
            /**
             * This is created once per call of getClientList, so each returned resource owns its
             * own LiveData.
             */
            private val liveData = MutableLiveData<List<Client>>()
            override suspend fun executeOnBackground(): LiveData<List<Client>>? {
                val response: ClientList =
                    clientApi.getClientListAsync(query).await()
                // postValue hands the value to the main thread later, so the LiveData may still be
                // empty when it is returned. An exception from await propagates, since nothing
                // here catches it.
                liveData.postValue(response.apps)
                return liveData
            }

        }
    }

    override fun sendPushNotification(pushNotification: PushNotificationRequest): NetworkResource<PushNotificationResponse> {
        return object : NetworkResource<PushNotificationResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): PushNotificationResponse? {
                return clientApi.sendPushNotificationAsync(pushNotification).await()
            }

        }
    }

}
