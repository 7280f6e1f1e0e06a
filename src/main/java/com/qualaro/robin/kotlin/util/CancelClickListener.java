/*
 * Adapts a no-argument Kotlin function into a dialog button listener that runs it on click,
 * whatever the dialog or button index.
 */
package com.qualaro.robin.kotlin.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final Function0 onNegative;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.onNegative.invoke();
    }

    CancelClickListener(Function0 onNegative) {
        this.onNegative = onNegative;
    }
}
