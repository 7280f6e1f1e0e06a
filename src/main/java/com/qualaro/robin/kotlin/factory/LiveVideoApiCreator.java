/*
 * Supplies a no-argument function that builds the LiveVideoApi service from the shared Retrofit
 * instance, for use as a lazy initializer.
 */
package com.qualaro.robin.kotlin.factory;

import com.qualaro.robin.kotlin.data.network.LiveVideoApi;
import com.qualaro.robin.kotlin.data.network.RetrofitHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LiveVideoApiCreator extends Lambda<LiveVideoApi> implements Function0<LiveVideoApi> {
    public static final LiveVideoApiCreator INSTANCE = new LiveVideoApiCreator();

    LiveVideoApiCreator() {
        super( 0);
    }

    /**
     * Each call asks Retrofit to create the service anew.
     */
    @Override
    public final LiveVideoApi invoke() {
        return RetrofitHolder.Companion.getRetrofit().create(LiveVideoApi.class);
    }
}
