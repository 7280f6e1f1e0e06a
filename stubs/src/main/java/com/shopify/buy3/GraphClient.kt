// Stand-in for the Shopify Mobile Buy SDK's GraphClient (the served versions lack the API the app
// calls): it answers the app's Storefront queries from the in-memory shop of its store domain.
package com.shopify.buy3

import com.shopify.graphql.support.Error
import java.util.concurrent.Executors

class GraphClient private constructor(private val shopDomain: String, private val accessToken: String) {

    fun queryGraph(query: Storefront.QueryRootQuery): QueryGraphCall = QueryGraphCall(this, query)

    fun mutateGraph(query: Storefront.MutationQuery): MutationGraphCall = MutationGraphCall(this, query)

    /** Answers on a background thread, as the shop's answers arrive over the network. */
    internal fun <T> answer(build: (Shop) -> T, callback: (GraphCallResult<T>) -> Unit) {
        WORKER.execute {
            val result: GraphCallResult<T> = try {
                if (accessToken.isEmpty()) {
                    GraphCallResult.Success(GraphResponse<T>(null, listOf(Error("Access denied: no Storefront access token"))))
                } else {
                    GraphCallResult.Success(GraphResponse(build(Shop.of(shopDomain)), emptyList()))
                }
            } catch (e: Exception) {
                GraphCallResult.Failure(GraphError(e.message ?: e.toString()))
            }
            callback(result)
        }
    }

    companion object {
        private val WORKER = Executors.newSingleThreadExecutor { Thread(it, "storefront").apply { isDaemon = true } }

        /** A client for the store at shopDomain, authorised by its Storefront access token. */
        @JvmStatic
        fun build(shopDomain: String, accessToken: String) = GraphClient(shopDomain, accessToken)
    }
}

class QueryGraphCall internal constructor(private val client: GraphClient, private val query: Storefront.QueryRootQuery) {
    fun enqueue(callback: (GraphCallResult<Storefront.QueryRoot>) -> Unit) {
        client.answer({ shop -> Storefront.QueryRoot().also { root -> query.asks.forEach { it.accept(shop, root) } } }, callback)
    }

    /** Asks again, as the retry handler says, while the shop can't be reached; the handler is unused. */
    fun enqueue(handler: android.os.Handler?, retryHandler: RetryHandler<Storefront.QueryRoot>, callback: (GraphCallResult<Storefront.QueryRoot>) -> Unit) {
        // The callback runs on the worker thread even when a handler is given; the SDK posts it to
        // that handler.
        enqueue(retryHandler, 1, retryHandler.delayMillis.toDouble(), callback)
    }

    private fun enqueue(retryHandler: RetryHandler<Storefront.QueryRoot>, attempt: Int, delay: Double, callback: (GraphCallResult<Storefront.QueryRoot>) -> Unit) {
        enqueue { result ->
            if (result is GraphCallResult.Failure && attempt < retryHandler.maxAttempts) {
                Thread.sleep(delay.toLong())
                enqueue(retryHandler, attempt + 1, delay * retryHandler.backoff, callback)
            } else {
                callback(result)
            }
        }
    }
}

class MutationGraphCall internal constructor(private val client: GraphClient, private val query: Storefront.MutationQuery) {
    fun enqueue(callback: (GraphCallResult<Storefront.Mutation>) -> Unit) {
        client.answer({ shop -> Storefront.Mutation().also { mutation -> query.asks.forEach { it.accept(shop, mutation) } } }, callback)
    }
}
