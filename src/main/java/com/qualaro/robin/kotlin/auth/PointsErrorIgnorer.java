/*
 * Stateless shared callback that swallows reward-point fetch errors, so a failed fetch leaves the
 * current user's points untouched.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PointsErrorIgnorer extends Lambda implements Function1 {
    public static final PointsErrorIgnorer INSTANCE = new PointsErrorIgnorer();

    PointsErrorIgnorer() {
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
