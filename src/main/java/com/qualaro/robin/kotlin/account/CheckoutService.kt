/*
 * Fetches checkout data from the Storefront GraphQL API through the application's shared graph
 * client and reports results to an ApiCallback. Both calls build a query from a checkout id and
 * enqueue it. On success they read the returned node as a Storefront.Checkout: shipping rates are
 * mapped into ShippingRate objects, and the order lookup returns the order's id as a string. Only
 * the order lookup is enqueued with a retry handler, which RetryConfigurer configures. Server
 * errors, unpacking failures and transport failures all end in onError.
 */
package com.qualaro.robin.kotlin.account

import app.config.ShippingRate
import app.network.ApiCallback
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.RetryHandler
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.qualaro.robin.kotlin.MyApplicationKt
import java.util.concurrent.TimeUnit

class CheckoutService {

    /**
     * Sets up the retry handler used by fetchOrderId with a backoff factor of 1.2 and at most 12
     * attempts, on top of the 500 ms delay passed to RetryHandler.build there.
     */
    private object RetryConfigurer {
        fun configureRetry(builder: RetryHandler.Builder<Storefront.QueryRoot>) {
            builder.exponentialBackoff(1.2f)
            builder.maxAttempts(12)
            builder.build()
        }
    }

    companion object {
        /**
         * Queries the checkout's available shipping rates and delivers them as a list, which is
         * empty when the checkout lists no rates.
         */
        fun fetchShippingRates(checkoutId: String, callback: ApiCallback<List<ShippingRate>>) {
            val query = Storefront.query(ShippingRatesQuery(checkoutId))
            MyApplicationKt.graphClient().queryGraph(query)
                .enqueue { result ->
                    when (result) {
                        is GraphCallResult.Success<Storefront.QueryRoot> -> {
                            try {
                                // GraphQL-level errors arrive inside a Success result; only the
                                // first error's message is passed on, and the data is not read.
                                if (result.response.hasErrors) {
                                    // response contains errors
                                    callback.onError(result.response.errors[0].message())
                                    return@enqueue
                                }

                                // Any exception from here on is caught below and becomes onError
                                // with the exception's message, for example a null data block or a
                                // node that is not a Checkout.
                                val response = result.response.data!!

                                val checkout: Storefront.Checkout? = response.node as Storefront.Checkout

                                val rateList: ArrayList<ShippingRate> = ArrayList()

                                // A null rate list gives an empty result instead of an error.
                                val rates = checkout!!.availableShippingRates.shippingRates
                                if (rates != null) {
                                    rates.forEach {
                                        val shippingRate = ShippingRate()
                                        shippingRate.handle = it.handle
                                        shippingRate.title = it.title
                                        // Only the amount is kept; the currency of priceV2 is not
                                        // copied into the ShippingRate.
                                        shippingRate.price = it.priceV2.amount.toFloat()
                                        rateList.add(shippingRate)
                                    }
                                }
                                callback.onSuccess(rateList)
                            } catch (e: Exception) {
                                MyApplicationKt.logException(e, true)
                                e.printStackTrace()
                                callback.onError(e.message)
                            }
                        }

                        is GraphCallResult.Failure -> {
                            // The failure is logged as a new Throwable that carries only the error
                            // text, and the raw message goes to the callback.
                            val cause = Throwable(result.error.message.toString())
                            MyApplicationKt.logException(cause, true)
                            callback.onError(result.error.message)
                        }
                    }
                }
        }

        /**
         * Looks up the order created from a checkout and returns its id as a string, using the
         * retry handler for the query; every failure path ends with onError("generic").
         */
        fun fetchOrderId(checkoutID: String, callback: ApiCallback<String>) {
            val query = Storefront.query(CheckoutQuery(ID(checkoutID)))
            MyApplicationKt.graphClient().queryGraph(query)
                .enqueue(
                    null,
                    RetryHandler.build(500, TimeUnit.MILLISECONDS, RetryConfigurer::configureRetry)
                ) { result ->
                    when (result) {
                        is GraphCallResult.Success<Storefront.QueryRoot> -> {
                            try {
                                if (result.response.hasErrors) {
                                    // response contains errors
                                    callback.onError(result.response.errors[0].message())
                                    callback.onError("generic")
                                } else {
                                    val response = result.response.data!!
                                    // A checkout that has no order yet makes order!! throw, and
                                    // the catch turns that into a generic error.
                                    val checkout: Storefront.Checkout = response.node as Storefront.Checkout
                                    val orderId: String =
                                        checkout.order!!.id!!.toString()
                                    callback.onSuccess(orderId)
                                }

                            } catch (e: Exception) {
                                MyApplicationKt.logException(e, true)
                                callback.onError("generic")
                            }
                        }
                        is GraphCallResult.Failure -> {
                            // Unlike in fetchShippingRates, transport failures are not logged
                            // here.
                            callback.onError("generic")
                        }
                    }

                }
        }
    }
}
