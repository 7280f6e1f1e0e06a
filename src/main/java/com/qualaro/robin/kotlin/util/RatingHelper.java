/*
 * Decides when to ask the user to rate the app, and shows that prompt. It keeps its counters and
 * the user's answer in preference values. showIfDue skips the prompt once the dontshowagain flag
 * is set and hasResponded is true. Otherwise a launch call counts the launch and shows the prompt
 * from the eleventh counted launch, while any other call shows it at once. The three button
 * listeners write the flags back that later calls read.
 */
package com.qualaro.robin.kotlin.util;

import android.content.Context;

import app.config.AppConfig;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class RatingHelper {
    private static String appName = AppConfig.APP_NAME;

    private final void showRatingDialog(Context context) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            // The title joins the rate label and the app name with one space.
            builder.setTitle(context.getString(R.string.label_rate) + " " + appName);
            builder.setMessage(context.getString(R.string.label_rate_msg_1) + " " + appName + " " + context.getString(R.string.label_rate_msg_2));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton(context.getString(R.string.alert_positive_yes), new RatingPositiveListener(context));
            builder.setNeutralButton(context.getString(R.string.alert_remind_later), RatingRemindLaterListener.instance);
            builder.setNegativeButton(context.getString(R.string.alert_no_thanks), RatingNoThanksListener.instance);
            android.app.AlertDialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
            // Non-cancelable, so the prompt closes only through one of its three buttons, each of
            // which records the choice.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void showIfDue(boolean fromLaunch, Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");

        try {
            // Both conditions must hold. Remind-later writes dontshowagain false, so after that
            // choice this check fails and the prompt can appear again.
            if (Boolean.parseBoolean(PreferenceStore.getValue("dontshowagain", false).toString()) && this.hasResponded()) {
                return;
            }

            if (fromLaunch) {
                // The count read here is from before this launch; the first launch reads the
                // default 0 and stores 1.
                long launchCount = Long.parseLong(PreferenceStore.getValue("launch_count", 0).toString());
                PreferenceStore.setValue("launch_count", launchCount + 1L);
                long date_firstLaunch = Long.parseLong(PreferenceStore.getValue("date_firstlaunch", 0).toString());
                // The first-launch time is written only while the stored value is still 0, so
                // later launches leave it unchanged.
                if (date_firstLaunch == 0L) {
                    PreferenceStore.setValue("date_firstlaunch", System.currentTimeMillis());
                }

                // Compares the count stored before this launch was added
                if (launchCount >= 10) {
                    this.showRatingDialog(mContext);
                }
            } else {
                this.showRatingDialog(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True once the response marker equals "1", which each of the three button listeners writes.
     */
    public final boolean hasResponded() {
        return PreferenceStore.getValue("APP VERSION", "").toString().equals("1");
    }
}
