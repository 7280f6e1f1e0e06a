/*
 * Adapts a no-argument Kotlin function into the listener for a titled dialog's only button,
 * running it on click.
 */
package com.qualaro.robin.kotlin.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

final class PositiveTitledClickListener implements DialogInterface.OnClickListener {
    final Function0 onPositive;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.onPositive.invoke();
    }

    PositiveTitledClickListener(Function0 onPositive) {
        this.onPositive = onPositive;
    }
}
