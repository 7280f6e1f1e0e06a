package com.qualaro.robin.kotlin.util;

import android.content.DialogInterface;

import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;

/**
 * Handles remind later; it clears dontshowagain, so showIfDue shows the dialog again, and sets the
 * response marker.
 */
final class RatingRemindLaterListener implements DialogInterface.OnClickListener {
    public static final RatingRemindLaterListener instance = new RatingRemindLaterListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        PreferenceStore.setValue("dontshowagain", false);
        PreferenceStore.setValue("APP VERSION", "1");
    }
}
