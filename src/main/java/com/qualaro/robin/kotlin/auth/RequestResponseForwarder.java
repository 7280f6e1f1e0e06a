/*
 * Success handler for OrderViewModel.sendRequest. The Object overload casts to ResponseBody and
 * returns Unit. The typed overload rejects null before passing the body, unread, to
 * onAvailSuccess.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

final class RequestResponseForwarder extends Lambda implements Function1 {

    final Function1 onAvailSuccess;

    public final void dispatch(@NotNull ResponseBody it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        this.onAvailSuccess.invoke(it);
    }

    public Object invoke(Object obj) {
        this.dispatch((ResponseBody)obj);
        return Unit.INSTANCE;
    }

    RequestResponseForwarder(Function1 onAvailSuccess) {
        super(1);
        this.onAvailSuccess = onAvailSuccess;
    }
}
