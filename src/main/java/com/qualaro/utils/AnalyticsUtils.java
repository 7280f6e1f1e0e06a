package com.qualaro.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Records the screens that the shopper opens, in the app's log.
 */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static void trackScreen(String screenName, Activity activity) {
        Log.i("AnalyticsUtils", "screen " + screenName + " (" + activity.getClass().getSimpleName() + ")");
    }
}
