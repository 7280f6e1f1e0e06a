/*
 * Supplies a no-argument function that builds the SplashApi service from the splash-specific
 * Retrofit in RetrofitHolder, for use as a lazy initializer.
 */
package com.qualaro.robin.kotlin.factory;

import com.qualaro.robin.kotlin.data.network.RetrofitHolder;
import com.qualaro.robin.kotlin.data.network.SplashApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SplashApiCreator extends Lambda<SplashApi> implements Function0<SplashApi> {
    public static final SplashApiCreator INSTANCE = new SplashApiCreator();

    SplashApiCreator() {
        super( 0);
    }

    @Override
    public final SplashApi invoke() {
        // Unlike the other creators here, this uses getSplashRetrofit rather than getRetrofit.
        return RetrofitHolder.Companion.getSplashRetrofit().create(SplashApi.class);
    }
}
