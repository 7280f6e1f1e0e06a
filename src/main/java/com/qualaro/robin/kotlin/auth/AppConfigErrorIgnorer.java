/*
 * Shared stateless callback that accepts a Throwable and discards it, so a failed config fetch
 * ends silently; the untyped invoke casts, then returns Unit.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AppConfigErrorIgnorer extends Lambda implements Function1 {
    public static final AppConfigErrorIgnorer INSTANCE = new AppConfigErrorIgnorer();

    AppConfigErrorIgnorer() {
        super(1);
    }

    @Override
    public Object invoke(Object arg) {
        invoke((Throwable) arg);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable it) {
    }

}
