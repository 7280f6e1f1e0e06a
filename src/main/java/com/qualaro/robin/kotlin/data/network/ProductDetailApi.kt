/*
 * Declares two Retrofit calls on the same v1/questions path: a GET that lists a product's
 * questions, parsed by Gson, and a POST that sends a new question and keeps the reply as a raw
 * ResponseBody.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.app.model.AskQuestionResponse
import com.qualaro.robin.kotlin.data.model.request.AskQuestionRequest
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * A product's questions, listed and asked, on the store's backend.
 */
interface ProductDetailApi {
    @GET("v1/questions")
    fun getQuestionsList(@Query("id") id: String, @Query("appid") appId: String): Deferred<AskQuestionResponse>

    @POST("v1/questions")
    fun postQuestion(@Body request: AskQuestionRequest): Deferred<ResponseBody>
}
