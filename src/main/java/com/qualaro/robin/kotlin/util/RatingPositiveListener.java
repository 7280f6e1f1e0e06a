/*
 * Handles the accept button by writing the same three preference values as decline, which stops
 * future prompts. It then opens the app's store listing, falling back to the web listing when
 * needed.
 */
package com.qualaro.robin.kotlin.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.config.AppConfig;

import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;

final class RatingPositiveListener implements DialogInterface.OnClickListener {
    final Context context;

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        // The flags are written before any activity starts, so the choice stays recorded even if
        // opening the store fails.
        PreferenceStore.setValue("dontshowagain", true);
        PreferenceStore.setValue("rating_completed", true);
        PreferenceStore.setValue("APP VERSION", "1");

        try {
            // The market URI is tried first; if no installed app handles it,
            // ActivityNotFoundException triggers the web URL instead.
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppConfig.PACKAGE_NAME)));
        } catch (ActivityNotFoundException e) {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppConfig.PACKAGE_NAME)));
        }

    }

    RatingPositiveListener(Context context) {
        this.context = context;
    }
}
