/*
 * Wraps a caller's error callback for notification loading: it logs the failure message, under the
 * same tag AppAnalyticsErrorHandler uses, and then forwards the same Throwable.
 */
package com.qualaro.robin.kotlin.auth;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NotificationErrorHandler extends Lambda implements Function1 {
    final Function1 errorBlock;

    NotificationErrorHandler(Function1 errorBlock) {
        super(1);
        this.errorBlock = errorBlock;
    }

    @Override
    public Object invoke(Object arg) {
        invoke((Throwable) arg);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable it) {
        Log.e("AppAnalyticsViewModel", String.valueOf(it.getMessage()));
        this.errorBlock.invoke(it);
    }
}
