/*
 * Wraps the JSON apps array; apps stays null when the response omits it.
 */
package com.qualaro.robin.kotlin.app.model

import com.google.gson.annotations.SerializedName

data class ClientList(
    @SerializedName("apps")
    val apps: List<Client>? = null
)
