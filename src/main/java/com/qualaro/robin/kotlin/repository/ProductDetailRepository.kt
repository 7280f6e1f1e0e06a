/*
 * Exposes product question data through an interface whose companion factory checks positional
 * arguments and builds a private implementation around ProductDetailApi. Each method returns a new
 * NetworkResource whose suspend executeOnBackground awaits one API call. The question list is
 * placed into a LiveData on the main dispatcher before that LiveData is returned. Posting a
 * question yields the raw ResponseBody.
 */
package com.qualaro.robin.kotlin.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.AppConfig
import com.qualaro.robin.kotlin.lazy.Memoizer
import com.qualaro.robin.kotlin.data.model.request.AskQuestionRequest
import com.qualaro.robin.kotlin.app.model.AskQuestionResponse
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import com.qualaro.robin.kotlin.util.NetworkResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

interface ProductDetailRepository  {
    fun getQuestionList(productId: String): NetworkResource<LiveData<AskQuestionResponse>>
    fun postQuestion(askQuestionRequestBody: AskQuestionRequest): NetworkResource<ResponseBody>

    companion object ProductDetailRepositoryFactory : Memoizer<ProductDetailRepository>() {
        // Expects a Context at index 0 and a ProductDetailApi at index 1, and ignores any extra
        // arguments. A wrong type fails require with IllegalArgumentException, and too few
        // arguments fail with an index exception. Both are logged and rethrown as RuntimeException
        // carrying only the message, so the original exception type and stack trace do not reach
        // callers.
        override fun create(vararg args: Any?): ProductDetailRepository {
            try {
                require(args[0] is Context) { "args[0] must be a Context" }
                val context = args[0] as Context
                require(args[1] is ProductDetailApi) { "args[1] must be a ClientRepository" }
                val api = args[1] as ProductDetailApi
                return ProductDetailRepositoryImpl(
                    context,
                    api
                )
            } catch (exception: Exception) {
                Log.e("AuthRepository", exception.message.toString())
                throw RuntimeException(exception.message.toString())
            }
        }
    }
}

private class ProductDetailRepositoryImpl(context: Context, private val productDetailApi: ProductDetailApi) :
    ProductDetailRepository {
    /**
     * Nothing is requested when this is called. The call runs only when the resource executes,
     * sending productId as id together with AppConfig.APP_ID.
     */
    override fun getQuestionList(productId: String): NetworkResource<LiveData<AskQuestionResponse>> {
        return object :
            NetworkResource<LiveData<AskQuestionResponse>>(Dispatchers.Default, Dispatchers.Main) {
            /**
             * Belongs to this resource object, so executing the same resource again overwrites the
             * value in the same LiveData rather than creating another one.
             */
            private val questionsLiveData = MutableLiveData<AskQuestionResponse>()
            override suspend fun executeOnBackground(): LiveData<AskQuestionResponse> {
                val questions = productDetailApi.getQuestionsList(id = productId, appId = AppConfig.APP_ID).await()
                // Set on the main thread before the LiveData is handed on, so that its reader,
                // which takes the value at once, finds it.
                withContext(Dispatchers.Main) { questionsLiveData.value = questions }
                return questionsLiveData
            }

        }
    }

    /**
     * The request object is handed to the API unchanged, and the response body comes back
     * unparsed.
     */
    override fun postQuestion(askQuestionRequestBody: AskQuestionRequest): NetworkResource<ResponseBody> {
        return object : NetworkResource<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                return productDetailApi.postQuestion(askQuestionRequestBody).await()
            }
        }
    }

}
