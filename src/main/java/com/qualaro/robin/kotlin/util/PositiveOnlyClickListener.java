/*
 * Adapts a no-argument Kotlin function into the listener for a message dialog's only button,
 * running it on click.
 */
package com.qualaro.robin.kotlin.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

final class PositiveOnlyClickListener implements DialogInterface.OnClickListener {
    final Function0 onPositive;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.onPositive.invoke();
    }

    PositiveOnlyClickListener(Function0 onPositive) {
        this.onPositive = onPositive;
    }
}
