/*
 * Supplies a no-argument function that builds the LoginApi service from the shared Retrofit
 * instance, for use as a lazy initializer.
 */
package com.qualaro.robin.kotlin.factory;

import com.qualaro.robin.kotlin.data.network.LoginApi;
import com.qualaro.robin.kotlin.data.network.RetrofitHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoginApiCreator extends Lambda<LoginApi> implements Function0<LoginApi> {
    /**
     * One shared instance is enough because the lambda holds no state.
     */
    public static final LoginApiCreator INSTANCE = new LoginApiCreator();

    LoginApiCreator() {
        super( 0);
    }

    @Override
    public final LoginApi invoke() {
        return RetrofitHolder.Companion.getRetrofit().create(LoginApi.class);
    }
}
