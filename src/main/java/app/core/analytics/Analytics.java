package app.core.analytics;

import android.util.Log;

/**
 * Records the shopper's events, such as a visit to the store's social pages, in the app's log.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String event) {
        // Events only go to the device log, at info level under the tag "Analytics".
        Log.i("Analytics", event);
    }
}
