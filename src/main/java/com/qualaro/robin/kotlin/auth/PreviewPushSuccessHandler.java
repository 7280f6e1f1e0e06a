/*
 * Adapts the caller's push-send success callback to an untyped one-argument function: invoke casts
 * to PushNotificationResponse, passes it on unchanged and returns Unit for the Kotlin signature.
 */
package com.qualaro.robin.kotlin.auth;

import com.qualaro.robin.kotlin.app.model.PushNotificationResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PreviewPushSuccessHandler extends Lambda implements Function1 {
    final Function1 successBlock;

    PreviewPushSuccessHandler(Function1 successBlock) {
        super(1);
        this.successBlock = successBlock;
    }

    public final void handlePushResult(PushNotificationResponse it) {
        this.successBlock.invoke(it);
    }

    @Override
    public Object invoke(Object arg) {
        handlePushResult((PushNotificationResponse) arg);
        return Unit.INSTANCE;
    }

}
