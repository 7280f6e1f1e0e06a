package com.qualaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.config.AutoLoginResult;
import app.config.DynamicObject;

import com.qualaro.robin.activity.AccountActivity;
import com.qualaro.robin.activity.BrowserActivity;
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt;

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
            case "account":
                openAccount(activity, context);
                return;
            default:
                Log.w("ActivityNavigator", "No screen for link type " + link.getType() + " from " + source);
                return;
        }
        activity.startActivity(intent);
    }

    /**
     * The account screen of the signed-in customer, or the sign-in when nobody is.
     */
    public static void openAccount(Activity activity, Context context) {
        Class<?> screen = AutoLoginResult.getCurrentUser() == null ? LoginActivityKt.class : AccountActivity.class;
        activity.startActivity(new Intent(context, screen));
    }
}
