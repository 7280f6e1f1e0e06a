/*
 * Adapts an error callback to Kotlin's one-argument function type for ClientViewModel.fetchClient.
 * The Object overload casts its argument to Throwable and returns Unit. The typed overload rejects
 * a null argument with an exception and then hands the Throwable to errorBlock.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class AppErrorForwarder extends Lambda implements Function1 {

    final Function1 errorBlock;

    public final void invoke(@NotNull Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        this.errorBlock.invoke(it);
    }

    public Object invoke(Object obj) {
        this.invoke((Throwable)obj);
        return Unit.INSTANCE;
    }

    AppErrorForwarder(Function1 errorBlock) {
        super(1);
        this.errorBlock = errorBlock;
    }
}
