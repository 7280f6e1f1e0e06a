/*
 * Success handler for QuestionViewModel.postQuestion. The Object overload casts to ResponseBody
 * and returns Unit. The typed overload rejects null before passing the body, unread, to
 * successBlock.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

final class ResponseForwarder extends Lambda implements Function1 {
    final Function1 successBlock;

    public final void dispatch(@NotNull ResponseBody it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        this.successBlock.invoke(it);
    }

    @Override
    public Object invoke(Object obj) {
        dispatch((ResponseBody) obj);
        return Unit.INSTANCE;
    }

    ResponseForwarder(Function1 successBlock) {
        super(1);
        this.successBlock = successBlock;
    }
}
