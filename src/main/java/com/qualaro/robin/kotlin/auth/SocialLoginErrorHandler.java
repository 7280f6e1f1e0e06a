/*
 * Wraps the error callback for loginWithSocial; invoke casts its argument to Throwable and
 * forwards it unlogged, returning Unit for the Kotlin function type.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SocialLoginErrorHandler extends Lambda implements Function1 {
    final Function1 errorBlock;

    SocialLoginErrorHandler(Function1 errorBlock) {
        super(1);
        this.errorBlock = errorBlock;
    }

    @Override
    public Object invoke(Object arg) {
        invoke((Throwable) arg);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable it) {
        this.errorBlock.invoke(it);
    }

}
