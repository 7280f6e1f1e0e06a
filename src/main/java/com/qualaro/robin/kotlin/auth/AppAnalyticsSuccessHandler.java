/*
 * Wraps the caller's success callback as a one-argument Kotlin function; the untyped invoke casts
 * its argument to AppAnalytics, hands it on, and returns Unit.
 */
package com.qualaro.robin.kotlin.auth;

import com.qualaro.robin.kotlin.app.model.AppAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AppAnalyticsSuccessHandler extends Lambda implements Function1 {
    final Function1 successBlock;

    AppAnalyticsSuccessHandler(Function1 successBlock) {
        super(1);
        this.successBlock = successBlock;
    }

    public final void handleResult(AppAnalytics it) {
        this.successBlock.invoke(it);
    }

    @Override
    public Object invoke(Object arg) {
        // An argument of any other type fails here with ClassCastException before the callback
        // runs.
        handleResult((AppAnalytics) arg);
        return Unit.INSTANCE;
    }

}
