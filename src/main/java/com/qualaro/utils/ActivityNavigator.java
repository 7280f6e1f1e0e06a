package com.qualaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.config.DynamicObject;

import com.qualaro.robin.activity.BrowserActivity;

/**
 * Opens the screen that a link names (a menu entry, a banner, a notification): its type picks the
 * screen, its value what the screen shows.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    /**
     * source names the screen the link was tapped on, for the log.
     */
    public static void navigate(Activity activity, Context context, DynamicObject link, String source) {
        Intent intent;
        switch (link.getType()) {
            case "web":
                intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", link.getValue());
                intent.putExtra("screenName", link.getName());
                break;
            default:
                Log.w("ActivityNavigator", "No screen for link type " + link.getType() + " from " + source);
                return;
        }
        activity.startActivity(intent);
    }
}
