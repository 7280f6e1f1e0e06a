/*
 * Sends Shopify Storefront GraphQL mutations for one checkout: creating it, appending gift cards,
 * applying or removing a discount code, choosing a shipping line, and completing it with a
 * tokenized payment. Each builder assembles a MutationQuery that selects checkout fields and user
 * errors, enqueues it on MyApplicationKt.graphClient(), and hands the asynchronous result to a
 * callback class that implements the function type (GraphCallResult<Mutation>) -> Unit. The
 * create, discount, gift card and shipping callbacks copy the checkout's ID, web URL, totals and
 * tax flag into the shared AppConfig.getCurrentOrder() object, then pass that same object to
 * ApiCallback.onSuccess. Problems are turned into onError strings, either fixed keys such as
 * "generic" or "invalid_coupon" or the error's own message. The gift card and discount builders
 * read checkoutID from the order passed in, and in this file that ID first comes from
 * CheckoutCreateCallback, so creation has to finish before those calls.
 */
package com.qualaro.robin.kotlin.account

import android.util.Base64

import app.config.Address
import app.config.AppConfig
import app.config.AutoLoginResult
import app.config.Order
import app.config.Product
import app.config.ShippingRate
import app.network.ApiCallback

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.shopify.buy3.Storefront.AttributeInput
import com.shopify.buy3.Storefront.Checkout
import com.shopify.buy3.Storefront.CheckoutCompleteWithTokenizedPaymentV2Payload
import com.shopify.buy3.Storefront.CheckoutCreateInput
import com.shopify.buy3.Storefront.CheckoutCreatePayload
import com.shopify.buy3.Storefront.CheckoutDiscountCodeApplyV2Payload
import com.shopify.buy3.Storefront.CheckoutDiscountCodeRemovePayload
import com.shopify.buy3.Storefront.CheckoutGiftCardsAppendPayload
import com.shopify.buy3.Storefront.CheckoutLineItemInput
import com.shopify.buy3.Storefront.CheckoutShippingLineUpdatePayload
import com.shopify.buy3.Storefront.MailingAddressInput
import com.shopify.buy3.Storefront.Mutation
import com.shopify.buy3.Storefront.MutationQuery
import com.shopify.buy3.Storefront.Payment
import com.shopify.buy3.Storefront.TokenizedPaymentInputV2
import com.shopify.graphql.support.ID
import com.qualaro.robin.kotlin.MyApplicationKt

import java.nio.charset.StandardCharsets

/**
 * Holds no instance state; every builder and callback sits in the companion object, and all shared
 * results go through AppConfig.getCurrentOrder().
 */
class CheckoutMutations {

    /**
     * Callers reach these members as CheckoutMutations.createCheckout(...) and so on, without
     * creating an instance.
     */
    companion object {
        /**
         * Builds a Storefront checkout from the order's items, shipping address, note and
         * attributes. Results arrive asynchronously through CheckoutCreateCallback. Exceptions
         * raised while building the request are reported and end with onError("generic"), and no
         * request is sent.
         */
        fun createCheckout(qualaroOrder: Order, callback: ApiCallback<Order>) {
            // Anything thrown before the request is enqueued lands in the outer catch, including a
            // null quantity or a bad variant ID, so the caller gets onError("generic") and nothing
            // is sent.
            try {
                val orderedItems: List<Product> = qualaroOrder.orderedItems
                val shippingAddress: Address = qualaroOrder.shippingAddress
                // Line items are added in the same order as orderedItems, one entry per product,
                // with no merging of duplicate variants.
                val checkoutLineItemsList: ArrayList<CheckoutLineItemInput> =
                    ArrayList<CheckoutLineItemInput>()
                var checkoutLineItemInput: CheckoutLineItemInput
                var orderedItem: Product

                // Only firstName is checked. When it is empty, both first and last name are
                // overwritten with the logged-in user's names on the Address taken from the order,
                // even if a last name was already set.
                if (shippingAddress.firstName.length == 0) {
                    shippingAddress.firstName = AutoLoginResult.getCurrentUser().firstName
                    shippingAddress.lastName = AutoLoginResult.getCurrentUser().lastName
                }
                // Maps the app's Address onto the Storefront input. Note the name changes: state
                // is sent as province and zipcode as zip.
                val mailingAddressInput: MailingAddressInput =
                    MailingAddressInput().setAddress1(shippingAddress.address1)
                        .setAddress2(shippingAddress.address2).setCity(shippingAddress.city)
                        .setCountry(shippingAddress.country)
                        .setFirstName(shippingAddress.firstName)
                        .setLastName(shippingAddress.lastName).setCompany(shippingAddress.company)
                        .setPhone(shippingAddress.phone).setProvince(shippingAddress.state)
                        .setZip(shippingAddress.zipcode)
                // Builds one CheckoutLineItemInput per ordered product, carrying its quantity, its
                // variant ID and its filtered custom attributes.
                var itemIndex = 0
                while (itemIndex < orderedItems.size) {

                    //Add custom attributes
                    val customAttributeInputList: ArrayList<AttributeInput?> =
                        ArrayList<AttributeInput?>()
                    // This inner try means a failure while reading one item's attributes is only
                    // logged. The item is still added, with whatever attributes were collected
                    // before the failure.
                    try {
                        if (orderedItems[itemIndex].customAttributes != null) {
                            var attributeIndex = 0
                            // If names() returns null, the !! throws and the catch below handles
                            // it, so that item is added with an empty attribute list.
                            while (attributeIndex < orderedItems[itemIndex].customAttributes.names()!!.length()) {
                                val key = orderedItems[itemIndex].customAttributes.names()!!
                                    .get(attributeIndex).toString()
                                // These three keys stay in the app and are never sent to the
                                // checkout. For example, {"size":"L","campaign_id":"7"} sends only
                                // size=L.
                                if (key != "vjr_hidden_product" && key != "vjr_hidden_products" && key != "campaign_id") {
                                    // Values are read with getString, so each attribute reaches
                                    // the checkout as a string key/value pair.
                                    val value = orderedItems[itemIndex].customAttributes.getString(key)
                                    customAttributeInputList.add(
                                        AttributeInput(
                                            key,
                                            value
                                        )
                                    )
                                }
                                attributeIndex++
                            }
                        }
                    } catch (attributeError: Exception) {
                        MyApplicationKt.logException(attributeError, true)
                        attributeError.printStackTrace()
                    }
                    // quantity!! requires a non-null quantity. A null one throws into the outer
                    // catch, which aborts the whole checkout with "generic".
                    orderedItem = orderedItems[itemIndex]
                    // The variant ID is normalised by toVariantId, so optionString may hold either
                    // a raw variant number or an already encoded Storefront ID.
                    checkoutLineItemInput = CheckoutLineItemInput(
                        orderedItem.quantity!!,
                        ID(toVariantId(orderedItems[itemIndex].optionString))
                    ).setCustomAttributes(customAttributeInputList)
                    checkoutLineItemsList.add(checkoutLineItemInput)
                    itemIndex++
                }
                // The email always comes from the current user, not from the order. Partial
                // addresses are allowed, so a shipping address with missing fields is still
                // accepted into the input.
                val checkoutCreateInput: CheckoutCreateInput =
                    CheckoutCreateInput().setEmail(AutoLoginResult.getCurrentUser().email)
                        .setShippingAddress(mailingAddressInput).setAllowPartialAddresses(true)
                        .setNote(qualaroOrder.note).setLineItems(checkoutLineItemsList)
                // Unlike the line-item attributes, the order-level attributes are not filtered, so
                // every key in qualaroOrder.customAttributes is sent. A failure here is only
                // logged, and the checkout is still created without them.
                try {
                    //Add custom attributes
                    val customAttributeInputList: ArrayList<AttributeInput> =
                        ArrayList<AttributeInput>()
                    var key: String
                    var value: String
                    // A null object and an empty object (length 0) both leave the list empty.
                    if (qualaroOrder.customAttributes != null) {
                        if (qualaroOrder.customAttributes.length() > 0) {
                            var attributeIndex = 0
                            while (attributeIndex < qualaroOrder.customAttributes.names()!!.length()) {
                                key = qualaroOrder.customAttributes.names()!!.get(attributeIndex).toString()
                                value = qualaroOrder.customAttributes.getString(key)
                                customAttributeInputList.add(AttributeInput(key, value))
                                attributeIndex++
                            }
                        }
                    }
                    // customAttributes is only set when at least one pair exists, so an empty
                    // order leaves the field unset on the input instead of sending an empty list.
                    if (customAttributeInputList.size > 0) {
                        checkoutCreateInput.setCustomAttributes(customAttributeInputList)
                    }
                } catch (e: Exception) {
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                }
                // The selection set decides what CheckoutCreateCallback can read: web URL, note,
                // tax flag, total price and total tax amounts, and user errors. Reading a field
                // that is not selected here would fail in the callback.
                val mutationQuery: Storefront.MutationQuery = Storefront.mutation { mutation ->
                    mutation.checkoutCreate(checkoutCreateInput) { payload ->
                        payload.checkout { checkout ->
                            checkout.webUrl()
                                .note()
                                .taxesIncluded()
                                .totalPriceV2 { price -> price.amount() }
                                .totalTaxV2 { tax -> tax.amount() }
                        }
                            .checkoutUserErrors { error -> error.field().message() }
                    }
                }

                // Call the mutation
                MyApplicationKt.graphClient()
                    .mutateGraph(mutationQuery)
                    .enqueue(
                        CheckoutCreateCallback(
                            callback,
                            qualaroOrder
                        )
                    )
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                callback.onError("generic")
                e.printStackTrace()
            }
        }

        fun toVariantId(optionString: String): String {
            return if (!String(
                    Base64.decode(optionString, Base64.DEFAULT),
                    StandardCharsets.UTF_8
                ).contains("ProductVariant")
            ) {
                val vid = "gid://shopify/ProductVariant/$optionString"
                val id = vid.toByteArray(StandardCharsets.UTF_8)
                // Base64.DEFAULT inserts line breaks into its output, so every "\n" is removed to
                // give a single-line ID.
                Base64.encodeToString(id, Base64.DEFAULT).replace("\n".toRegex(), "")
            } else {
                optionString
            }
        }

        /**
         * Appends the given gift card codes to the existing checkout named by order.checkoutID.
         * The selection adds appliedGiftCards with the amount used, which GiftCardApplyCallback
         * needs. A failure while building the request reports e.message instead of "generic".
         */
        fun applyGiftCards(giftCard: kotlin.collections.List<String>, order: Order, callback: ApiCallback<Order>) {
            try {
                val checkoutId = ID(order.checkoutID)

                // The codes are passed through as given, with no trimming, de-duplication or check
                // for an empty list.
                val giftCardInputs = giftCard

                // Write a mutation with MutationQuery
                val mutationQuery: MutationQuery = Storefront.mutation { mutation ->
                    mutation.checkoutGiftCardsAppend(giftCardInputs, checkoutId) { payload ->
                        payload.checkout { checkout ->
                            checkout.webUrl()
                                .note()
                                .taxesIncluded()
                                .totalPriceV2 { price -> price.amount() }
                                .totalTaxV2 { tax -> tax.amount() }
                                .appliedGiftCards { card -> card.amountUsedV2 { used -> used.amount() } }
                        }
                            .checkoutUserErrors { error -> error.field().message() }
                    }
                }

                // Call the mutation
                val client = MyApplicationKt.graphClient()

                client
                    .mutateGraph(mutationQuery)
                    .enqueue(
                        GiftCardApplyCallback(callback)
                    )
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                callback.onError(e.message)
                e.printStackTrace()
            }
        }

        /**
         * Captures the order's total before the mutation runs. DiscountApplyCallback compares it
         * with the new total to decide whether the code really took effect.
         */
        fun applyDiscountCode(discountCode: String, order: Order, callback: ApiCallback<Order>) {
            try {
                val checkoutId = ID(order.checkoutID)
                // totalPrice may be null here. DiscountApplyCallback unwraps it with !!, so a null
                // value ends in its catch and is reported as "invalid_coupon".
                val preDiscountPrice = order.totalPrice


                // Write a mutation with MutationQuery
                val mutationQuery: MutationQuery = Storefront.mutation { mutation ->
                    mutation.checkoutDiscountCodeApplyV2(discountCode, checkoutId) { payload ->
                        payload.checkout { checkout ->
                            checkout.webUrl()
                                .note()
                                .taxesIncluded()
                                .totalPriceV2 { price -> price.amount() }
                                .totalTaxV2 { tax -> tax.amount() }
                        }
                            .checkoutUserErrors { error -> error.field().message() }
                    }
                }

                // Call the mutation
                val client = MyApplicationKt.graphClient()

                client
                    .mutateGraph(mutationQuery)
                    .enqueue(DiscountApplyCallback(preDiscountPrice, callback))
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                callback.onError(e.message)
                e.printStackTrace()
            }
        }

        /**
         * Removes any discount code from the checkout named by order.checkoutID, using the same
         * field selection as the apply call so DiscountRemoveCallback can refresh the totals.
         */
        fun removeDiscountCode(order: Order, callback: ApiCallback<Order>) {
            try {
                val checkoutId = ID(order.checkoutID)

                // Write a mutation with MutationQuery
                val mutationQuery: MutationQuery = Storefront.mutation { mutation ->
                    mutation.checkoutDiscountCodeRemove(checkoutId) { payload ->
                        payload.checkout { checkout ->
                            checkout.webUrl()
                                .note()
                                .taxesIncluded()
                                .totalPriceV2 { price -> price.amount() }
                                .totalTaxV2 { tax -> tax.amount() }
                        }
                            .checkoutUserErrors { error -> error.field().message() }
                    }
                }

                // Call the mutation
                val client = MyApplicationKt.graphClient()

                client
                    .mutateGraph(mutationQuery)
                    .enqueue(DiscountRemoveCallback(callback))
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                callback.onError(e.message)
                e.printStackTrace()
            }
        }

        /**
         * Only shippingRateHandle and checkoutId are sent. shippingRateList is carried to
         * ShippingUpdateCallback, which stores it on the current order once the update succeeds.
         */
        fun updateShippingRate(
            checkoutId: String,
            shippingRateList: kotlin.collections.List<ShippingRate>,
            shippingRateHandle: String,
            callback: ApiCallback<Order>
        ) {
            try {
                // Write a mutation with MutationQuery
                val mutationQuery: MutationQuery = Storefront.mutation { mutation ->
                    mutation.checkoutShippingLineUpdate(ID(checkoutId), shippingRateHandle) { payload ->
                        payload.checkout { checkout ->
                            checkout.webUrl()
                                .note()
                                .taxesIncluded()
                                .totalPriceV2 { price -> price.amount() }
                                .totalTaxV2 { tax -> tax.amount() }
                        }
                            .checkoutUserErrors { error -> error.field().message() }
                    }
                }

                // Call the mutation
                val client = MyApplicationKt.graphClient()

                client
                    .mutateGraph(mutationQuery)
                    .enqueue(
                        ShippingUpdateCallback(shippingRateList, callback)
                    )
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                callback.onError(e.message)
                e.printStackTrace()
            }
        }

        /**
         * Builds the tokenized-payment completion request and selects the ready flags of both the
         * checkout and the payment. There is no ApiCallback and no try/catch, so the caller gets
         * no result through this method, and an exception while building the request propagates to
         * the caller.
         */
        fun completeWithTokenizedPayment(
            input: TokenizedPaymentInputV2,
            checkoutId: String
        ) {

            // Write a mutation with MutationQuery
            val mutationQuery: MutationQuery = Storefront.mutation { mutation ->
                mutation.checkoutCompleteWithTokenizedPaymentV2(ID(checkoutId), input) { payload ->
                    payload.checkout { checkout -> checkout.ready() }
                        .payment { payment -> payment.ready() }
                        .checkoutUserErrors { error -> error.field().message() }
                }
            }

            // Call the mutation
            val client = MyApplicationKt.graphClient()

            client
                .mutateGraph(mutationQuery)
                .enqueue(CompletePaymentCallback())
        }


        /**
         * On success, copies the new checkout's ID, URL, totals and tax flag into
         * AppConfig.getCurrentOrder(), not into the order passed in. Only the custom attributes
         * are taken from the passed order.
         */
        class CheckoutCreateCallback(
            private val callback: ApiCallback<Order>,
            private val qualaroOrder: Order
        ) : (GraphCallResult<Mutation>) -> Unit {
            /**
             * Delegating invoke to handleResult lets an instance be passed straight to enqueue,
             * where a function of GraphCallResult<Mutation> is expected.
             */
            override fun invoke(result: GraphCallResult<Mutation>) = handleResult(result)

            fun handleResult(result: GraphCallResult<Mutation>) {
                if (result is GraphCallResult.Success) {
                    try {
                        // Top-level GraphQL errors are treated as failure before the payload is
                        // read. Only the boolean text is logged, not the error messages.
                        if (result.response.hasErrors) {
                            MyApplicationKt.logException(Throwable(result.response.hasErrors.toString()), true)
                            callback.onError("generic")
                        } else {
                            val checkoutCreate: CheckoutCreatePayload? =
                                result.response.data!!.checkoutCreate
                            // A null user-error list and an empty one are both treated as success.
                            if (checkoutCreate!!.checkoutUserErrors == null || checkoutCreate.checkoutUserErrors.isEmpty()) {
                                val checkout: Checkout? = checkoutCreate.checkout
                                AppConfig.getCurrentOrder().checkoutID = checkout!!.id.toString()
                                AppConfig.getCurrentOrder().shopifyCheckoutURL = checkout.webUrl
                                // The amounts arrive as decimal strings and are parsed to Float.
                                // For example, "19.99" becomes 19.99f, and a non-numeric string
                                // throws into the catch, which reports "generic".
                                AppConfig.getCurrentOrder().totalPrice = checkout.totalPriceV2.amount.toFloat()
                                AppConfig.getCurrentOrder().tax = checkout.totalTaxV2.amount.toFloat()
                                AppConfig.getCurrentOrder().inclusiveTax = checkout.taxesIncluded
                                AppConfig.getCurrentOrder().customAttributes = qualaroOrder.customAttributes
                                // Runs after the ID, totals, tax and attributes have been copied
                                // onto the current order.
                                AppConfig.getCurrentOrder().calculateCartTotal()
                                // A note is copied only when it is neither null nor the literal
                                // text "null", so in those cases the current order keeps its
                                // existing note.
                                if (checkout.note != null && checkout.note != "null") {
                                    AppConfig.getCurrentOrder().note = checkout.note
                                }
                                callback.onSuccess(AppConfig.getCurrentOrder())
                            } else {
                                MyApplicationKt.logException(Throwable(result.response.data.toString()), true)
                                if (checkoutCreate.checkoutUserErrors.size > 0) {
                                    // Only the first user error's message reaches the caller.
                                    // Every message is still included in the logged response data.
                                    callback.onError(checkoutCreate.checkoutUserErrors[0].message)
                                } else {
                                    callback.onError("generic")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // The !! unwraps on the data, payload and checkout throw here when the
                        // server returns nulls, so a missing checkout also becomes "generic".
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                        callback.onError("generic")
                    }
                } else if (result is GraphCallResult.Failure) {
                    // Transport or parse failures are logged, but the caller always sees the fixed
                    // "generic" key rather than the error text.
                    MyApplicationKt.logException(Throwable(result.error.message.toString()), true)
                    callback.onError("generic")
                }
            }
        }

        /**
         * preDiscountPrice is the order total captured in applyDiscountCode before the request,
         * and it is only compared against the new total.
         */
        class DiscountApplyCallback(
            private val preDiscountPrice: Float?,
            private val callback: ApiCallback<Order>
        ) : (GraphCallResult<Mutation>) -> Unit {
            override fun invoke(result: GraphCallResult<Mutation>) = handleResult(result)

            fun handleResult(result: GraphCallResult<Mutation>) {
                if (result is GraphCallResult.Success) {
                    try {
                        val checkoutDiscountCodeApply: CheckoutDiscountCodeApplyV2Payload? = result.response.data!!.checkoutDiscountCodeApplyV2
                        // Any user error, whatever its message, is mapped to "invalid_coupon" in
                        // the else branch below.
                        if (checkoutDiscountCodeApply!!.checkoutUserErrors == null || checkoutDiscountCodeApply.checkoutUserErrors.isEmpty()) {
                            val checkout: Checkout? = checkoutDiscountCodeApply.checkout
                            val postDiscountPrice: Float = checkout!!.totalPriceV2.amount.toFloat()
                            // The new total must not exceed the old one. For example, 50.0 then
                            // 45.0 is accepted, and an equal total of 50.0 is also accepted. A
                            // total of 52.0 is rejected, and the current order is left untouched.
                            if (postDiscountPrice <= preDiscountPrice!!) {
                                AppConfig.getCurrentOrder().checkoutID = checkout.id.toString()
                                AppConfig.getCurrentOrder().shopifyCheckoutURL = checkout.webUrl
                                AppConfig.getCurrentOrder().totalPrice = checkout.totalPriceV2.amount.toFloat()
                                AppConfig.getCurrentOrder().tax = checkout.totalTaxV2.amount.toFloat()
                                AppConfig.getCurrentOrder().inclusiveTax = checkout.taxesIncluded
                                if (checkout.note !=null && checkout.note!="null")  {
                                    AppConfig.getCurrentOrder().note = checkout.note
                                }
                                callback.onSuccess(AppConfig.getCurrentOrder())
                            } else {
                                callback.onError("Your cart does not meet the requirements for the Discount code")
                            }
                        } else {
                            // The full response is logged, but the caller only receives the
                            // "invalid_coupon" key.
                            MyApplicationKt.logException(Throwable(result.response.data.toString()), true)
                            callback.onError("invalid_coupon")
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                        callback.onError("invalid_coupon")
                    }
                } else if (result is GraphCallResult.Failure) {
                    // Unlike the create callback, a failure here is not logged, and the raw error
                    // message is passed on.
                    callback.onError(result.error.message)
                }
            }
        }

        /**
         * Reads only element 0 of appliedGiftCards. An empty list throws IndexOutOfBoundsException
         * into the catch, which reports "invalid_coupon".
         */
        class GiftCardApplyCallback(private val callback: ApiCallback<Order>) :
            (GraphCallResult<Mutation>) -> Unit {
            override fun invoke(result: GraphCallResult<Mutation>) = handleResult(result)

            fun handleResult(result: GraphCallResult<Mutation>) {
                if (result is GraphCallResult.Success) {
                    try {
                        val checkoutDiscountCodeApply: CheckoutGiftCardsAppendPayload? =
                            result.response.data!!.checkoutGiftCardsAppend
                        if (checkoutDiscountCodeApply!!.checkoutUserErrors == null || checkoutDiscountCodeApply.checkoutUserErrors.isEmpty()) {
                            val checkout: Checkout? = checkoutDiscountCodeApply.checkout
                            // The amount used by the first applied card decides success. If it is
                            // zero or less, the current order is not updated and a gift card error
                            // message is returned.
                            val gcTotal: String = checkout!!.appliedGiftCards[0].amountUsedV2.amount
                            if (gcTotal.toFloat() > 0) {
                                AppConfig.getCurrentOrder().checkoutID = checkout.id.toString()
                                AppConfig.getCurrentOrder().shopifyCheckoutURL = checkout.webUrl
                                // The stored total is the checkout total minus that card's used
                                // amount. For example, a total of 80.00 with 25.00 used is stored
                                // as 55.0.
                                AppConfig.getCurrentOrder().totalPrice = checkout.totalPriceV2.amount.toFloat() -
                                        checkout.appliedGiftCards[0].amountUsedV2.amount.toFloat()
                                // The applied card's ID is stored on the order, next to the
                                // checkout ID.
                                AppConfig.getCurrentOrder().appliedGiftCardID = checkout.appliedGiftCards[0].id.toString()
                                AppConfig.getCurrentOrder().tax = checkout.totalTaxV2.amount.toFloat()
                                AppConfig.getCurrentOrder().inclusiveTax = checkout.taxesIncluded
                                if (checkout.note !=null && checkout.note!="null")  {
                                    AppConfig.getCurrentOrder().note = checkout.note
                                }
                                callback.onSuccess(AppConfig.getCurrentOrder())
                            } else {
                                MyApplicationKt.logException(Throwable(result.response.data.toString()), true)
                                callback.onError("Unfortunately, there was an issue while applying the Gift Card")
                            }
                        } else {
                            MyApplicationKt.logException(Throwable(result.response.data.toString()), true)
                            // User errors are reported with the same "invalid_coupon" key that the
                            // discount callbacks use.
                            callback.onError("invalid_coupon")
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                        callback.onError("invalid_coupon")
                    }
                } else if (result is GraphCallResult.Failure) {
                    MyApplicationKt.logException(Throwable(result.error.message.toString()), true)
                    // The error message is both logged and passed to the caller unchanged.
                    callback.onError(result.error.message)
                }
            }
        }

        /**
         * An exception while reading the response, such as a null checkout, is reported as an
         * invalid coupon.
         */
        class DiscountRemoveCallback(private val callback: ApiCallback<Order>) :
            (GraphCallResult<Mutation>) -> Unit {
            /**
             * The whole handler runs inside this try, so any exception, including a null data or
             * payload unwrap, reaches the caller as "invalid_coupon" after being logged.
             */
            override fun invoke(result: GraphCallResult<Mutation>) = try { handleResult(result) } catch (e: Exception) { MyApplicationKt.logException(e, true); callback.onError("invalid_coupon") }

            fun handleResult(result: GraphCallResult<Mutation>) {
                if (result is GraphCallResult.Success) {
                    val checkoutDiscountCodeRemove: CheckoutDiscountCodeRemovePayload? =
                        result.response.data!!.checkoutDiscountCodeRemove
                    // On success the totals are copied back unchanged, so the current order
                    // reflects the price without the discount.
                    if (checkoutDiscountCodeRemove!!.checkoutUserErrors == null || checkoutDiscountCodeRemove.checkoutUserErrors.isEmpty()) {
                        val checkout: Checkout? = checkoutDiscountCodeRemove.checkout
                        AppConfig.getCurrentOrder().checkoutID = checkout!!.id.toString()
                        AppConfig.getCurrentOrder().shopifyCheckoutURL = checkout.webUrl
                        AppConfig.getCurrentOrder().totalPrice = checkout.totalPriceV2.amount.toFloat()
                        AppConfig.getCurrentOrder().tax = checkout.totalTaxV2.amount.toFloat()
                        AppConfig.getCurrentOrder().inclusiveTax = checkout.taxesIncluded
                        if (checkout.note != null && checkout.note != "null") {
                            AppConfig.getCurrentOrder().note = checkout.note
                        }
                        callback.onSuccess(AppConfig.getCurrentOrder())
                    } else {
                        MyApplicationKt.logException(Throwable(result.response.data.toString()), true)
                        callback.onError("invalid_coupon")
                    }
                } else if (result is GraphCallResult.Failure) {
                    // A transport failure passes the raw error message, with no logging.
                    callback.onError(result.error.message)
                }
            }
        }

        /**
         * shippingRates is the list given to updateShippingRate and is stored on the order as
         * given. Nothing in the response replaces it.
         */
        class ShippingUpdateCallback(
            private val shippingRates: kotlin.collections.List<ShippingRate>,
            private val callback: ApiCallback<Order>
        ) :
            (GraphCallResult<Mutation>) -> Unit {
            override fun invoke(result: GraphCallResult<Mutation>) = handleResult(result)

            fun handleResult(result: GraphCallResult<Mutation>) {
                if (result is GraphCallResult.Success) {
                    try {
                        val checkoutShippingLineUpdate: CheckoutShippingLineUpdatePayload? =
                            result.response.data!!.checkoutShippingLineUpdate
                        // Null or empty user errors count as success. Otherwise the fixed message
                        // below is returned, and the full response is logged.
                        if (checkoutShippingLineUpdate!!.checkoutUserErrors == null || checkoutShippingLineUpdate.checkoutUserErrors.isEmpty()) {
                            val checkout: Checkout? = checkoutShippingLineUpdate.checkout
                            AppConfig.getCurrentOrder().checkoutID = checkout!!.id.toString()
                            AppConfig.getCurrentOrder().shopifyCheckoutURL = checkout.webUrl
                            AppConfig.getCurrentOrder().totalPrice = checkout.totalPriceV2.amount.toFloat()
                            // Stored only on success, so a failed update leaves the order's
                            // previous rate list in place.
                            AppConfig.getCurrentOrder().shippingRates = shippingRates
                            AppConfig.getCurrentOrder().tax = checkout.totalTaxV2.amount.toFloat()
                            AppConfig.getCurrentOrder().inclusiveTax = checkout.taxesIncluded
                            if (checkout.note != null && checkout.note != "null") {
                                AppConfig.getCurrentOrder().note = checkout.note
                            }
                            callback.onSuccess(AppConfig.getCurrentOrder())
                        } else {
                            MyApplicationKt.logException(Throwable(result.response.data.toString()), true)
                            callback.onError("Error while updating Checkout with Address & Email")
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                        // Parse failures and null unwraps give the caller the same message as
                        // server-reported user errors.
                        callback.onError("Error while updating Checkout with Address & Email")
                    }
                } else if (result is GraphCallResult.Failure) {
                    callback.onError(result.error.message)
                }
            }
        }

        /**
         * Has no ApiCallback, so the outcome of completing the payment is never reported to a
         * caller.
         */
        class CompletePaymentCallback : (GraphCallResult<Mutation>) -> Unit {
            override fun invoke(result: GraphCallResult<Mutation>) = handleResult(result)

            fun handleResult(result: GraphCallResult<Mutation>) {
                if (result is GraphCallResult.Success) {
                    try {
                        // The variable is named after the shipping update but holds the
                        // payment-completion payload.
                        val checkoutShippingLineUpdate: CheckoutCompleteWithTokenizedPaymentV2Payload? =
                            result.response.data!!.checkoutCompleteWithTokenizedPaymentV2
                        if (checkoutShippingLineUpdate!!.checkoutUserErrors == null || checkoutShippingLineUpdate.checkoutUserErrors.isEmpty()) {
                            val checkout: Checkout? =
                                result.response.data!!.checkoutCompleteWithTokenizedPaymentV2.checkout
                            checkout!!.ready
                            val payment: Payment? =
                                result.response.data!!.checkoutCompleteWithTokenizedPaymentV2.payment
                            payment!!.ready
                        }
                    } catch (e: Exception) {
                        // Exceptions while reading the payload, such as a null checkout or
                        // payment, are only logged.
                        MyApplicationKt.logException(e, true)
                    }
                } else if (result is GraphCallResult.Failure) {
                }
            }
        }

    }

}
