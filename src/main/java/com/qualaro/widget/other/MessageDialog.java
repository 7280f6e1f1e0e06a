package com.qualaro.widget.other;

import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * A message with an OK button, whose listener hears OK (positive) or the dialog being cancelled
 * (negative); and the app's one loading dialog, shown and dismissed through the static calls.
 */
public class MessageDialog {
    /**
     * Only one loading dialog exists at a time, shared across activities.
     */
    private static AlertDialog progress;
    private DialogListener listener;

    public interface DialogListener {
        void onPositive();

        void onNegative();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, String title, String message) {
        // A finishing activity's window can't take a dialog, so none shows and the listener hears
        // nothing.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) listener.onPositive();
                })
                .setOnCancelListener(dialog -> {
                    // Back or an outside tap cancels. Closing with OK doesn't call onNegative.
                    if (listener != null) listener.onNegative();
                })
                .show();
    }

    public static void show(Context context) {
        // Any earlier loading dialog is closed first, so a second call never leaves one stuck on
        // screen.
        dismiss();
        // The dialog can't be cancelled; only dismiss closes it.
        progress = new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).show();
    }

    public static void dismiss() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // The reference is cleared even when the dialog isn't showing, so no old activity stays
        // held.
        progress = null;
    }
}
