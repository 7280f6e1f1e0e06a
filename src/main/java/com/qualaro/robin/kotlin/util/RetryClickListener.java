/*
 * Handles a tap on the no-internet dialog's retry row by running the retry callback and then
 * dismissing the dialog.
 */
package com.qualaro.robin.kotlin.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;

final class RetryClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Function0 onRetry;

    @Override
    public final void onClick(View it) {
        DialogUtils.DialogUtilsCompanion companion = DialogUtils.companion;
        // The callback runs before dismissal, so if it throws, the dialog stays open.
        this.onRetry.invoke();
        this.dialog.dismiss();
    }

    RetryClickListener(Function0 onRetry, AlertDialog dialog) {
        this.onRetry = onRetry;
        this.dialog = dialog;
    }
}
