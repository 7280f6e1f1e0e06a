/*
 * Drives one signed-in checkout of a mango box end to end. It seeds a static current user with a
 * default address and opens the checkout from Home through the test backend. It then works through
 * the shipping rate, discount code, gift card, payment and gateway list, reading the displayed
 * total after each step. The payment, order tag and gateway steps all act on the order that the
 * earlier steps built.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.config.Address;
import app.config.AppConfig;
import app.config.AutoLoginResult;

import com.shopify.buy3.Shop;
import com.thefringedpineapple.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;

/**
 * The native checkout (F1) from the cart, for a signed-in customer with an address; its gateways
 * (F3); a paid one's order tagged (F4).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Reads the displayed total line, which holds both the amount and the tax included in it.
     */
    private static String total(CheckoutActivity checkout) {
        return ((TextView) checkout.findViewById(R.id.checkout_total_text)).getText().toString();
    }

    @Test
    public void theCartIsCheckedOutWithARateACodeAndAGiftCardButNotPaid() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup().get();
        // The user is set before the checkout opens, so the checkout starts as a signed-in
        // customer with a default address.
        AutoLoginResult.currentUser = new AutoLoginResult();
        AutoLoginResult.currentUser.email = "ann@example.com";
        Address address = new Address();
        address.setFirstName("Ann");
        address.setAddress1("1 Elm Street");
        AutoLoginResult.currentUser.defaultAddress = address;
        CheckoutActivity checkout = Backend.checkoutOfAMangoBox(home);

        RadioGroup rates = checkout.findViewById(R.id.shipping_rates_group);
        Backend.runUntil(() -> rates.getChildCount() == 2);
        // Before any rate is chosen the total is $18.00, and paying is refused.
        assertEquals("Total: $18.00 (tax included: $1.33)", total(checkout));
        checkout.findViewById(R.id.pay_button).performClick();
        assertEquals("Please choose a shipping rate first.", Backend.message());
        rates.getChildAt(1).performClick();
        // Picking the second rate raises the total to $30.00. The wait matches only the prefix
        // because the tax part of the text changes too.
        Backend.runUntil(() -> total(checkout).startsWith("Total: $30.00"));

        EditText code = checkout.findViewById(R.id.discount_field);
        code.setText("NOPE");
        checkout.findViewById(R.id.apply_discount_button).performClick();
        assertEquals("That code can't be used.", Backend.message());
        code.setText("SUMMER10");
        checkout.findViewById(R.id.apply_discount_button).performClick();
        // The accepted code takes $1.80 off, from $30.00 to $28.20, and the gift card then takes
        // $20.00 more, to $8.20.
        Backend.runUntil(() -> total(checkout).startsWith("Total: $28.20"));
        ((EditText) checkout.findViewById(R.id.gift_card_field)).setText("GIFT-2026");
        checkout.findViewById(R.id.apply_gift_card_button).performClick();
        Backend.runUntil(() -> total(checkout).startsWith("Total: $8.20"));

        // The first pay attempt finds the order unpaid. Once the backend marks the current order's
        // checkout paid, the same button reports the order placed, and the returned id is used for
        // the tag check.
        checkout.findViewById(R.id.pay_button).performClick();
        assertEquals("Your payment was not completed.", Backend.message());
        String orderId = Shop.payForTest(AppConfig.SHOPIFY_DOMAIN, AppConfig.getCurrentOrder().checkoutID);
        checkout.findViewById(R.id.pay_button).performClick();
        assertEquals("Thank you: your order is placed.", Backend.message());
        // The tag is waited for rather than read at once, because it is read back only after the
        // order is placed.
        Backend.runUntil(() -> Backend.orderTags(orderId) != null);
        assertEquals("app-order", Backend.orderTags(orderId));

        ListView gateways = checkout.findViewById(R.id.gateway_list);
        assertEquals(2, gateways.getCount());
        // A fresh row is built for position 1 with no recycled view, and clicking its rel view
        // starts a screen whose url extra names the second gateway and the order id.
        gateways.getAdapter().getView(1, null, gateways).findViewById(R.id.rel).performClick();
        String url = shadowOf(checkout).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.matches("https://gateway-host.example/pay/bank\\?orderid=[0-9a-f]+"));
    }
}
