/*
 * Error handler for QuestionViewModel.postQuestion. The Object overload casts to Throwable and
 * returns Unit. The typed overload rejects a null argument with an exception before forwarding it
 * to errorBlock.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class QuestionErrorForwarder extends Lambda implements Function1 {
    final Function1 errorBlock;

    public final void invoke(@NotNull Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        this.errorBlock.invoke(it);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    QuestionErrorForwarder(Function1 errorBlock) {
        super(1);
        this.errorBlock = errorBlock;
    }
}
