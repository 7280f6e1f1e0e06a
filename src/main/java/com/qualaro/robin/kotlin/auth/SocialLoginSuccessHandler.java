/*
 * Wraps the success callback for loginWithSocial: invoke casts to ResponseBody and passes the body
 * on unread, leaving reading it to the callback.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

final class SocialLoginSuccessHandler extends Lambda implements Function1 {
    final Function1 successBlock;

    SocialLoginSuccessHandler(Function1 successBlock) {
        super(1);
        this.successBlock = successBlock;
    }

    public final void handleSocialLoginResponse(ResponseBody it) {
        this.successBlock.invoke(it);
    }

    @Override
    public Object invoke(Object arg) {
        handleSocialLoginResponse((ResponseBody) arg);
        return Unit.INSTANCE;
    }

}
