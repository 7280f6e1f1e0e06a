/*
 * Supplies a no-argument function that builds the ReOrderApi service from the shared Retrofit
 * instance, for use as a lazy initializer.
 */
package com.qualaro.robin.kotlin.factory;

import com.qualaro.robin.kotlin.data.network.ReOrderApi;
import com.qualaro.robin.kotlin.data.network.RetrofitHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReOrderApiCreator extends Lambda<ReOrderApi> implements Function0<ReOrderApi> {
    public static final ReOrderApiCreator INSTANCE = new ReOrderApiCreator();

    ReOrderApiCreator() {
        super( 0);
    }

    @Override
    public final ReOrderApi invoke() {
        // Each call asks Retrofit to create the service anew.
        return RetrofitHolder.Companion.getRetrofit().create(ReOrderApi.class);
    }
}
