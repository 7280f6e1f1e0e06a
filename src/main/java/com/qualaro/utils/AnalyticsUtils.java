package com.qualaro.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.config.Order;

/**
 * Records the screens that the shopper opens and the orders that they start, in the app's log.
 */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    /**
     * The activity's class name follows the screen name, so two screens that share a name stay
     * apart in the log.
     */
    public static void trackScreen(String screenName, Activity activity) {
        Log.i("AnalyticsUtils", "screen " + screenName + " (" + activity.getClass().getSimpleName() + ")");
    }

    /**
     * An order that the shopper takes to checkout, with the step it was started from.
     */
    public static void trackOrder(Order order, int step, Context context) {
        // The size counts ordered items, not units. The step is logged as given.
        Log.i("AnalyticsUtils", "order " + order.getOrderID() + " of " + order.getOrderedItems().size() + " products, step " + step);
    }
}
