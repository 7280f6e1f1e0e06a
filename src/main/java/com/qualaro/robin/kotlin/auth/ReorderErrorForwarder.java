/*
 * Error handler for OrderViewModel.reorder. The Object overload casts to Throwable and returns
 * Unit. The typed overload rejects a null argument with an exception before passing it to
 * onErrorReturn.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ReorderErrorForwarder extends Lambda implements Function1 {

    final Function1 onErrorReturn;

    public final void invoke(@NotNull Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        this.onErrorReturn.invoke(it);
    }

    public Object invoke(Object obj) {
        this.invoke((Throwable)obj);
        return Unit.INSTANCE;
    }

    ReorderErrorForwarder(Function1 onErrorReturn) {
        super(1);
        this.onErrorReturn = onErrorReturn;
    }
}
