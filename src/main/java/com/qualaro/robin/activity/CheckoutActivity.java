/*
 * Runs the native checkout of the current order. A signed-in customer with an address gets a
 * checkout created through CheckoutMutations; its success loads shipping rates and payment
 * gateways. Discount, gift card and rate changes all report through Answer, which refreshes the
 * totals or shows a mapped error. Paying needs a checkout id and shipping rates; it submits a
 * tokenized payment and then looks up the resulting order to tag it. Shoppers who are not signed
 * in are sent to sign in or register, and this screen closes.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.config.Address;
import app.config.AppConfig;
import app.config.AutoLoginResult;
import app.config.Order;
import app.config.PaymentGateway;
import app.config.ShippingRate;
import app.network.ApiCallback;
import app.network.StoreApi;
import app.ui.adapter.GatewayAdapter;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.robin.kotlin.account.CheckoutMutations;
import com.qualaro.robin.kotlin.account.CheckoutService;
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt;
import com.qualaro.robin.kotlin.util.DialogUtils;
import com.qualaro.utils.Localization;
import com.qualaro.utils.PriceFormatter;
import com.qualaro.utils.StringUtils;
import com.shopify.buy3.Storefront;
import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The native checkout of the current order (AppConfig.getCurrentOrder) for the signed-in
 * customer: its Storefront checkout to their address, a shipping rate, a discount code and gift
 * card, then payment, or the web checkout.
 */
public class CheckoutActivity extends LocalizationActivity {
    /** The store's payment gateways (name, path, logo, base_url), from its data. */
    public static JSONArray paymentGateways = new JSONArray();
    /**
     * The order shared with AppConfig. Every mutation and the totals display read this same
     * object.
     */
    private Order order;
    /**
     * Kept so that a later rate tap passes the full list along with the chosen handle.
     */
    private List<ShippingRate> rates = Collections.emptyList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        StringUtils.setActionBarTitle(this, getString(R.string.checkout_text));
        order = AppConfig.getCurrentOrder();
        AutoLoginResult customer = AutoLoginResult.getCurrentUser();
        // The default address is preferred, then the first saved one. A customer with neither gets
        // null and is asked to add one.
        Address address = customer == null ? null : customer.defaultAddress != null ? customer.defaultAddress
                : customer.addressList.isEmpty() ? null : customer.addressList.get(0);
        // leaveFor tags the next screen as coming from the cart and closes this one.
        if (customer == null) {
            // From the cart ("source"), the shopper signs in or registers, or checks out as a guest.
            DialogUtils.companion.showConfirmDialog(this, getString(R.string.checkout_sign_in_message), getString(R.string.login_text),
                    getString(R.string.title_guest_checkout), () -> leaveFor(new Intent(this, LoginActivityKt.class)),
                    () -> leaveFor(new Intent(this, RegisterActivity.class).putExtra("guestcheckout", true)));
            return;
        }
        if (address == null) {
            StringUtils.showMessage(this, getString(R.string.checkout_address_message));
            return;
        }
        // The address must be on the order before createCheckout sends it.
        order.setShippingAddress(address);
        CheckoutMutations.Companion.createCheckout(order, new Answer() {
            @Override
            public void onSuccess(Order created) {
                super.onSuccess(created);
                // Rates and gateways are requested only after the checkout exists, because both
                // need its checkout id.
                loadShippingRates();
                runOnUiThread(() -> showGateways());
            }
        });
        findViewById(R.id.apply_discount_button).setOnClickListener(v -> CheckoutMutations.Companion.applyDiscountCode(
                ((EditText) findViewById(R.id.discount_field)).getText().toString(), order, new Answer()));
        findViewById(R.id.remove_discount_button).setOnClickListener(v -> CheckoutMutations.Companion.removeDiscountCode(order, new Answer()));
        findViewById(R.id.apply_gift_card_button).setOnClickListener(v -> CheckoutMutations.Companion.applyGiftCards(
                Collections.singletonList(((EditText) findViewById(R.id.gift_card_field)).getText().toString()), order, new Answer()));
        // The web checkout button opens the order's checkout page in BrowserActivity instead of
        // paying here.
        findViewById(R.id.pay_button).setOnClickListener(v -> pay());
        findViewById(R.id.web_checkout_button).setOnClickListener(v -> startActivity(new Intent(this, BrowserActivity.class)
                .putExtra("url", order.shopifyCheckoutURL).putExtra("screenName", getString(R.string.checkout_text))));
    }

    /** Shows the order's totals after each change, or what the shop said was wrong. */
    private class Answer implements ApiCallback<Order> {
        @Override
        public void onSuccess(Order changed) {
            // The totals are read from the activity's order, not from the callback's argument.
            runOnUiThread(() -> ((TextView) findViewById(R.id.checkout_total_text)).setText(getString(R.string.checkout_total_text,
                    PriceFormatter.formatPrice(order.totalPrice), PriceFormatter.formatPrice(order.tax))));
        }

        @Override
        public void onError(String error) {
            // "invalid_coupon" and "generic" become localized messages. Any other error text is
            // shown as it is.
            String message = "invalid_coupon".equals(error) ? getString(R.string.invalid_coupon_message)
                    : "generic".equals(error) ? getString(R.string.generic_long_error_message) : error;
            runOnUiThread(() -> StringUtils.showMessage(CheckoutActivity.this, message));
        }
    }

    /**
     * The store's payment gateways for this checkout; a tap pays through the gateway's page.
     */
    private void showGateways() {
        // One entry per stored gateway, each carrying this checkout's id as a string.
        List<PaymentGateway> gateways = new ArrayList<>();
        for (int i = 0; i < paymentGateways.length(); i++) {
            JSONObject gateway = paymentGateways.optJSONObject(i);
            gateways.add(new PaymentGateway(gateway.optString("name"), gateway.optString("path"), gateway.optString("logo"),
                    gateway.optString("base_url"), StringUtils.idToString(order.checkoutID)));
        }
        ListView list = findViewById(R.id.gateway_list);
        list.setAdapter(new GatewayAdapter(this, gateways));
        // The list is resized to its content so that it can sit inside the scrolling page.
        StringUtils.fitListViewHeight(list);
    }

    private void loadShippingRates() {
        CheckoutService.Companion.fetchShippingRates(order.checkoutID, new ApiCallback<List<ShippingRate>>() {
            @Override
            public void onSuccess(List<ShippingRate> found) {
                runOnUiThread(() -> {
                    rates = found;
                    RadioGroup group = findViewById(R.id.shipping_rates_group);
                    // Each rate becomes one radio choice. Tapping it sets that rate by its handle
                    // and refreshes totals through Answer.
                    for (ShippingRate rate : found) {
                        RadioButton choice = new RadioButton(CheckoutActivity.this);
                        choice.setText(getString(R.string.shipping_rate_text, rate.title, PriceFormatter.formatPrice(rate.price)));
                        choice.setOnClickListener(v -> CheckoutMutations.Companion.updateShippingRate(order.checkoutID, rates, rate.handle, new Answer()));
                        group.addView(choice);
                    }
                });
            }

            @Override
            public void onError(String error) {
                // Failures reuse Answer's message mapping.
                new Answer().onError(error);
            }
        });
    }

    /**
     * Returns Unit so that it can serve as the Kotlin dialog's callback. Closing this screen keeps
     * the unsigned shopper from returning to a checkout that was never created.
     */
    private Unit leaveFor(Intent screen) {
        startActivity(screen.putExtra("source", "cart"));
        finish();
        return Unit.INSTANCE;
    }

    /**
     * Pays through the payment service, then asks for the order that the paid checkout became,
     * which the store tags as the app's; without one the payment did not go through.
     */
    private void pay() {
        // With no checkout id or no shipping rates there is nothing to pay, so the shopper is
        // asked to choose shipping.
        if (order.checkoutID.isEmpty() || order.shippingRates.isEmpty()) {
            StringUtils.showMessage(this, getString(R.string.choose_shipping_message));
            return;
        }
        // The total as plain text, e.g. 12.5 becomes "12.5".
        String amount = String.valueOf(order.totalPrice);
        // A fresh random UUID string is made on every tap.
        CheckoutMutations.Companion.completeWithTokenizedPayment(
                new Storefront.TokenizedPaymentInputV2(amount, UUID.randomUUID().toString(), ""), order.checkoutID);
        // The payment counts as placed only when an order id comes back. The order is then tagged
        // through StoreApi.
        CheckoutService.Companion.fetchOrderId(order.checkoutID, new ApiCallback<String>() {
            @Override
            public void onSuccess(String orderId) {
                runOnUiThread(() -> {
                    StoreApi.addOrderTags(orderId);
                    StringUtils.showMessage(CheckoutActivity.this, getString(R.string.order_placed_message));
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> StringUtils.showMessage(CheckoutActivity.this, getString(R.string.payment_not_completed_message)));
            }
        });
    }
}
