package com.qualaro.robin.kotlin.data.network

import app.config.AutoLoginResult
import app.network.ApiCallback
import com.qualaro.robin.kotlin.account.AccountManager

/**
 * The customer's sign-in to the store (Shopify) with an email and a password.
 */
object AuthNetwork {
    fun loginWithCredentials(
        email: String,
        password: String,
        onSuccess: (AutoLoginResult) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // AccountManager reports errors as text. Wrapping them in a Throwable gives callers one
        // error type.
        AccountManager.login(email, password, object : ApiCallback<AutoLoginResult> {
            override fun onSuccess(result: AutoLoginResult) = onSuccess(result)

            // A null error text gives a Throwable whose message is null.
            override fun onError(error: String?) = onError(Throwable(error))
        })
    }
}
