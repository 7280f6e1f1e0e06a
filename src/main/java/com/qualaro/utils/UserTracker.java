package com.qualaro.utils;

import android.util.Log;

/**
 * Records which customer is using the app, in the app's log.
 */
public final class UserTracker {
    private UserTracker() {
    }

    public static void setUserId(String id) {
        // The id is written as given, null included.
        Log.i("UserTracker", "user_id " + id);
    }
}
