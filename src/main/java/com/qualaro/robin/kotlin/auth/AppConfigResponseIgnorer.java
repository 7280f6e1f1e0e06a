/*
 * Shared stateless callback that takes a ResponseBody and does nothing with it, so fetchAppConfig
 * can fire a request whose result is dropped; one INSTANCE serves all callers because it holds no
 * state.
 */
package com.qualaro.robin.kotlin.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

final class AppConfigResponseIgnorer extends Lambda implements Function1 {
    public static final AppConfigResponseIgnorer INSTANCE = new AppConfigResponseIgnorer();

    AppConfigResponseIgnorer() {
        super(1);
    }

    @Override
    public Object invoke(Object arg) {
        ignoreResponse((ResponseBody) arg);
        return Unit.INSTANCE;
    }

    public final void ignoreResponse(ResponseBody it) {
    }

}
