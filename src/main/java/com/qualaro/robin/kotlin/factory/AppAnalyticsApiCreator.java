/*
 * Supplies a no-argument function that builds the AppAnalyticsApi service from the shared Retrofit
 * instance, for use as a lazy initializer.
 */
package com.qualaro.robin.kotlin.factory;

import com.qualaro.robin.kotlin.data.network.AppAnalyticsApi;
import com.qualaro.robin.kotlin.data.network.RetrofitHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppAnalyticsApiCreator extends Lambda<AppAnalyticsApi> implements Function0<AppAnalyticsApi> {
    public static final AppAnalyticsApiCreator INSTANCE = new AppAnalyticsApiCreator();

    AppAnalyticsApiCreator() {
        // Arity 0 marks this lambda as taking no arguments, matching Function0.
        super( 0);
    }

    @Override
    public final AppAnalyticsApi invoke() {
        return RetrofitHolder.Companion.getRetrofit().create(AppAnalyticsApi.class);
    }
}
