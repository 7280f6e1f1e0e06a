/*
 * Adapts a caller's error callback into the one-argument Kotlin function the analytics
 * subscription expects, logging each failure's message before passing the same Throwable on
 * unchanged.
 */
package com.qualaro.robin.kotlin.auth;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AppAnalyticsErrorHandler extends Lambda implements Function1 {
    final Function1 errorBlock;

    AppAnalyticsErrorHandler(Function1 errorBlock) {
        super(1);
        this.errorBlock = errorBlock;
    }

    @Override
    public Object invoke(Object arg) {
        invoke((Throwable) arg);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable it) {
        // String.valueOf turns a null message into the text "null", so Log.e always gets a
        // non-null string.
        Log.e("AppAnalyticsViewModel", String.valueOf(it.getMessage()));
        this.errorBlock.invoke(it);
    }

}
