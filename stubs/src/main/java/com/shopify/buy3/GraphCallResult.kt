// Stand-in for the Shopify Mobile Buy SDK (the served versions lack the API the app calls).
package com.shopify.buy3

import com.shopify.graphql.support.Error

/** The outcome of a Storefront call: an answer from the shop, or a failure to reach it. */
sealed class GraphCallResult<out T> {
    class Success<T>(val response: GraphResponse<T>) : GraphCallResult<T>()
    class Failure(val error: GraphError) : GraphCallResult<Nothing>()
}

/** The shop's answer: its data and the top-level errors. */
class GraphResponse<T>(val data: T?, val errors: List<Error>) {
    val hasErrors: Boolean
        get() = errors.isNotEmpty()
}

/** Why a call did not reach the shop or could not be read. */
class GraphError(override val message: String) : Exception(message)
