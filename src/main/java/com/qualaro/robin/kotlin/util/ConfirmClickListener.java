/*
 * Adapts a no-argument Kotlin function into a dialog button listener that runs it on click,
 * ignoring the dialog and button index.
 */
package com.qualaro.robin.kotlin.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final Function0 onPositive;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.onPositive.invoke();
    }

    ConfirmClickListener(Function0 onPositive) {
        this.onPositive = onPositive;
    }
}
