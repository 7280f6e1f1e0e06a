/*
 * Wraps a caller's success callback so the notification subscription can call it through the
 * untyped invoke, which casts to NotificationResponse, forwards it unchanged and returns Unit.
 */
package com.qualaro.robin.kotlin.auth;

import com.qualaro.robin.kotlin.app.model.NotificationResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NotificationSuccessHandler extends Lambda implements Function1 {
    final Function1 successBlock;

    NotificationSuccessHandler(Function1 successBlock) {
        super(1);
        this.successBlock = successBlock;
    }

    public final void handleNotifications(NotificationResponse it) {
        this.successBlock.invoke(it);
    }

    @Override
    public Object invoke(Object arg) {
        handleNotifications((NotificationResponse) arg);
        return Unit.INSTANCE;
    }
}
