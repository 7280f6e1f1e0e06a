package com.qualaro.robin.kotlin.account

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/** Asks for a checkout's shipping rates: each rate's handle, title and price. */
class ShippingRatesQuery(private val checkoutId: String) : Storefront.QueryRootQueryDefinition {
    override fun define(query: Storefront.QueryRootQuery) {
        // onCheckout fills only when the id names a checkout. ready is false while the rates are
        // still being worked out, and asking again later gets them.
        query.node(ID(checkoutId)) { node ->
            node.onCheckout { checkout ->
                checkout.availableShippingRates { rates ->
                    rates.ready().shippingRates { rate -> rate.handle().title().priceV2 { price -> price.amount() } }
                }
            }
        }
    }
}

/** Asks for the order that a checkout became, by its id. */
class CheckoutQuery(private val checkoutId: ID) : Storefront.QueryRootQueryDefinition {
    override fun define(query: Storefront.QueryRootQuery) {
        // The order stays null until the checkout has been completed.
        query.node(checkoutId) { node -> node.onCheckout { checkout -> checkout.order { order -> order.id() } } }
    }
}
