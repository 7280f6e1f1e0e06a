/*
 * Handles the decline button by marking rating completed and setting dontshowagain and the
 * response marker. Together these make showIfDue return early afterward.
 */
package com.qualaro.robin.kotlin.util;

import android.content.DialogInterface;

import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;

final class RatingNoThanksListener implements DialogInterface.OnClickListener {
    /**
     * A shared instance, usable by every dialog because the listener holds no state.
     */
    public static final RatingNoThanksListener instance = new RatingNoThanksListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        PreferenceStore.setValue("rating_completed", true);
        PreferenceStore.setValue("dontshowagain", true);
        PreferenceStore.setValue("APP VERSION", "1");
    }
}
