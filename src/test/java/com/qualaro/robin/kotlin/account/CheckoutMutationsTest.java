/*
 * Robolectric tests of CheckoutMutations' calls. setUp runs Home from the launch intent and
 * installs a signed-in customer in AutoLoginResult.currentUser. Each test builds an Order, makes
 * it the current order and chains createCheckout with gift card and discount calls on that same
 * order. Every call gets a fresh callback from callback(), which writes the result, or the error
 * prefixed with "error: ", into the shared answer; awaited() then waits for it. Calls must run one
 * at a time: callback() clears answer, so a new call made before awaited() returns would lose the
 * earlier result.
 */
package com.qualaro.robin.kotlin.account;

import static org.junit.Assert.assertEquals;

import app.config.Address;
import app.config.AppConfig;
import app.config.AutoLoginResult;
import app.config.Order;
import app.config.Product;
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
 * The native checkout's Storefront calls (F1) against the shop: the errors that the shop gives
 * reach the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutMutationsTest {
    /**
     * Holds the latest outcome, with null meaning none yet; errors are kept as Strings so results
     * and errors can both be compared with assertEquals.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup();
        AutoLoginResult.currentUser = new AutoLoginResult();
        AutoLoginResult.currentUser.email = "ann@example.com";
        AutoLoginResult.currentUser.firstName = "Ann";
    }

    /**
     * A success with a null result leaves answer unset, which awaited() cannot tell apart from no
     * answer at all.
     */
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

    /**
     * List.of is immutable, so the lines are copied into an ArrayList the order can change. The
     * shipping address has an empty first name, and the order becomes AppConfig's current order
     * before any call.
     */
    private static Order order(Product... lines) {
        Order order = new Order();
        order.setOrderedItems(new ArrayList<>(List.of(lines)));
        Address address = new Address();
        address.setFirstName("");
        order.setShippingAddress(address);
        AppConfig.setCurrentOrder(order);
        return order;
    }

    /**
     * The variant id travels in optionString.
     */
    private static Product line(String variantId, int quantity) {
        Product product = new Product();
        product.optionString = variantId;
        product.quantity = quantity;
        return product;
    }

    /**
     * An unknown gift card, a removed code, and a code that doesn't lower the total.
     */
    @Test
    public void theShopsRefusalsReachTheCaller() throws Exception {
        Order order = order(line("40000000070011", 2), line("40000000070031", 1));
        CheckoutMutations.Companion.createCheckout(order, callback());
        // On success the callback receives the same Order, and the checkout's total is written
        // into order.totalPrice: 15.5 for these two lines.
        assertEquals(order, awaited());
        assertEquals(15.5f, order.totalPrice, 0.001f);

        CheckoutMutations.Companion.applyGiftCards(List.of("WRONG"), order, callback());
        // An unknown gift card comes back as the invalid_coupon error.
        assertEquals("error: invalid_coupon", awaited());
        CheckoutMutations.Companion.applyDiscountCode("SUMMER10", order, callback());
        // Results here are not checked; awaiting only keeps the calls in sequence. The total is
        // back to 15.5 once the code is removed.
        awaited();
        CheckoutMutations.Companion.removeDiscountCode(order, callback());
        awaited();
        assertEquals(15.5f, order.totalPrice, 0.001f);

        // With a gift card paying part, the shop's total stands above the order's: a code then
        // counts as not lowering it.
        CheckoutMutations.Companion.applyGiftCards(List.of("GIFT-2026"), order, callback());
        awaited();
        CheckoutMutations.Companion.applyDiscountCode("SUMMER10", order, callback());
        assertEquals("error: Your cart does not meet the requirements for the Discount code", awaited());
    }

    @Test
    public void aLineBeyondTheStockIsRefused() throws Exception {
        Order order = order(line("40000000070013", 6));
        CheckoutMutations.Companion.createCheckout(order, callback());
        // A quantity of 6 against a stock of 5 is refused with the shop's message.
        assertEquals("error: There are only 5 left of GP-LB", awaited());
    }
}
