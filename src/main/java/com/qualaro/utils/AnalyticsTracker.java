package com.qualaro.utils;

import android.util.Log;

import app.config.Product;

/**
 * Records the shopper's cart events in the app's log.
 */
public final class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";

    private AnalyticsTracker() {
    }

    /**
     * Starts recording for a screen that reports its events; the log needs no set-up.
     */
    public static void init() {
        Log.i(TAG, "init");
    }

    /**
     * Writes one line for each removal, for example "remove_from_cart 7 Red x2". A null product
     * throws a NullPointerException.
     */
    public static void trackRemoveFromCart(Product product) {
        Log.i(TAG, "remove_from_cart " + product.productID + " " + product.optionTitle + " x" + product.quantity);
    }

    public static void setUserEmail(String email) {
        Log.i(TAG, "user_email " + email);
    }
}
