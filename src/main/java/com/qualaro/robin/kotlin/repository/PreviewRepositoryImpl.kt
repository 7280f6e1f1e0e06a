package com.qualaro.robin.kotlin.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.qualaro.robin.kotlin.app.model.Client
import com.qualaro.robin.kotlin.data.network.PreviewApi
import com.qualaro.robin.kotlin.util.NetworkResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviewRepositoryImpl(
    context: Context,
    private val previewApi: PreviewApi,
    val clientDao: Client.ClientDao
) : PreviewRepository {
    /**
     * Network calls pass Dispatchers.Default as the first dispatcher argument. DAO calls below pass Dispatchers.IO
     * instead.
     */
    override fun searchClients(query: String): NetworkResource<LiveData<List<Client>>> =
        object : NetworkResource<LiveData<List<Client>>>(Dispatchers.Default, Dispatchers.Main) {
            // A new holder is made per search, so results from earlier queries never leak into
            // later ones.
            private val liveData = MutableLiveData<List<Client>>()

            override suspend fun executeOnBackground(): LiveData<List<Client>>? {
                val response = previewApi.getClientListAsync(query).await()
                // The value is posted asynchronously. Callers must observe the LiveData rather
                // than read its value right away.
                liveData.postValue(response.apps)
                return liveData
            }
        }

    override fun getClientHistory(): NetworkResource<List<Client>> {
        // Local database reads use Dispatchers.IO rather than the Dispatchers.Default used by the network calls.
        return object : NetworkResource<List<Client>>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): List<Client>? {
                // toList copies the DAO result into a list. An empty history returns an empty
                // list, not null.
                return clientDao.getAllClientHistory().toList()
            }
        }
    }

    override fun getQrCodeApp(appId: String): NetworkResource<LiveData<List<Client>>> =
        object : NetworkResource<LiveData<List<Client>>>(Dispatchers.Default, Dispatchers.Main) {
            // Each lookup by appId gets its own LiveData.
            private val liveData = MutableLiveData<List<Client>>()

            override suspend fun executeOnBackground(): LiveData<List<Client>>? {
                val response = previewApi.getAppByAppIdAsync(appId).await()
                // response.apps can hold several clients even though only one appId is requested.
                // It is set on the main thread before the LiveData is handed on, as its reader
                // takes the value at once.
                withContext(Dispatchers.Main) { liveData.value = response.apps }
                return liveData
            }
        }

    override fun insertClient(client: Client): NetworkResource<Unit> {
        // The insert runs on Dispatchers.IO, like the history read, so both DAO operations share one
        // dispatcher choice.
        return object : NetworkResource<Unit>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): Unit? {
                return clientDao.insert(client)
            }
        }
    }
}
