/*
 * Gson-mapped reply that carries a status string and a list of AskQuestionItem entries.
 */
package com.qualaro.robin.kotlin.app.model

import com.google.gson.annotations.SerializedName

data class AskQuestionResponse(
    @SerializedName("status")
    val status:String,
    @SerializedName("data")
    val data:List<AskQuestionItem>
)
