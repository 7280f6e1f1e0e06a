package com.qualaro.robin.kotlin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.Address;
import app.config.AppConfig2;
import app.config.AutoLoginResult;
import app.config.Order;
import app.config.Product;
import app.config.ShippingRate;
import app.network.ApiCallback;

import com.qualaro.robin.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;

/**
 * The native checkout's Storefront calls (F1) against the shop: a checkout priced from the cart,
 * its shipping rates, a discount code and a gift card, with the errors that the shop gives.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutMutationsTest {
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup();
        AutoLoginResult.currentUser = new AutoLoginResult();
        AutoLoginResult.currentUser.email = "ann@example.com";
        AutoLoginResult.currentUser.firstName = "Ann";
    }

    private <T> ApiCallback<T> callback() {
        answer.set(null);
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer.set(result);
            }

            @Override
            public void onError(String error) {
                answer.set("error: " + error);
            }
        };
    }

    private Object awaited() throws InterruptedException {
        Backend.runUntil(() -> answer.get() != null);
        return answer.get();
    }

    private static Order order(Product... lines) {
        Order order = new Order();
        order.setOrderedItems(new ArrayList<>(List.of(lines)));
        Address address = new Address();
        address.setFirstName("");
        order.setShippingAddress(address);
        AppConfig2.setCurrentOrder(order);
        return order;
    }

    private static Product line(String variantId, int quantity) {
        Product product = new Product();
        product.optionString = variantId;
        product.quantity = quantity;
        return product;
    }

    @Test
    public void aCheckoutIsPricedShippedDiscountedAndPaidInPartByAGiftCard() throws Exception {
        Order order = order(line("40000000070011", 2), line("40000000070031", 1));
        CheckoutMutations.Companion.createCheckout(order, callback());
        assertEquals(order, awaited());
        assertEquals(15.5f, order.totalPrice, 0.001f);
        assertEquals(1.15f, order.tax, 0.01f);

        CheckoutService.Companion.fetchShippingRates(order.checkoutID, callback());
        @SuppressWarnings("unchecked")
        List<ShippingRate> rates = (List<ShippingRate>) awaited();
        assertEquals("Express", rates.get(1).title);
        CheckoutMutations.Companion.updateShippingRate(order.checkoutID, rates, "express", callback());
        awaited();
        assertEquals(27.5f, order.totalPrice, 0.001f);

        CheckoutMutations.Companion.applyDiscountCode("NOPE", order, callback());
        assertEquals("error: invalid_coupon", awaited());
        CheckoutMutations.Companion.applyDiscountCode("BIGBOX", order, callback());
        assertEquals("error: invalid_coupon", awaited());
        CheckoutMutations.Companion.applyDiscountCode("summer10", order, callback());
        awaited();
        assertEquals(25.95f, order.totalPrice, 0.001f);
        CheckoutMutations.Companion.removeDiscountCode(order, callback());
        awaited();
        assertEquals(27.5f, order.totalPrice, 0.001f);

        CheckoutMutations.Companion.applyGiftCards(List.of("WRONG"), order, callback());
        assertEquals("error: invalid_coupon", awaited());
        CheckoutMutations.Companion.applyGiftCards(List.of("GIFT-2026"), order, callback());
        awaited();
        assertEquals(7.5f, order.totalPrice, 0.001f);
        assertTrue(order.appliedGiftCardID.endsWith("GIFT-2026"));
    }

    @Test
    public void aLineBeyondTheStockIsRefused() throws Exception {
        Order order = order(line("40000000070013", 6));
        CheckoutMutations.Companion.createCheckout(order, callback());
        assertEquals("error: There are only 5 left of GP-LB", awaited());
    }
}
