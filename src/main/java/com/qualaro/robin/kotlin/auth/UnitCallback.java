/*
 * Adapts a no-argument block to the one-argument success callback that ClientViewModel.syncClient
 * passes to NetworkResource.subscribe. The Unit result is cast, checked for null and then ignored
 * before block runs.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class UnitCallback extends Lambda implements Function1 {

    final Function0 block;

    public final void handleResult(@NotNull Unit it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        this.block.invoke();
    }

    public Object invoke(Object obj) {
        this.handleResult((Unit)obj);
        return Unit.INSTANCE;
    }

    UnitCallback(Function0 block) {
        super(1);
        this.block = block;
    }
}
