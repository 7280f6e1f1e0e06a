package com.qualaro.robin.kotlin.util;

import android.content.DialogInterface;

import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;

/**
 * Handles remind later; it sets dontshowagain and the response marker, the same pair showIfDue
 * checks.
 */
final class RatingRemindLaterListener implements DialogInterface.OnClickListener {
    public static final RatingRemindLaterListener instance = new RatingRemindLaterListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        PreferenceStore.setValue("dontshowagain", true);
        PreferenceStore.setValue("APP VERSION", String.valueOf(1));
    }
}
