/*
 * Supplies a no-argument function that builds the PreviewApi service from the shared Retrofit
 * instance, for use as a lazy initializer.
 */
package com.qualaro.robin.kotlin.factory;

import com.qualaro.robin.kotlin.data.network.PreviewApi;
import com.qualaro.robin.kotlin.data.network.RetrofitHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreviewApiCreator extends Lambda<PreviewApi> implements Function0<PreviewApi> {
    public static final PreviewApiCreator INSTANCE = new PreviewApiCreator();

    PreviewApiCreator() {
        super( 0);
    }

    /**
     * Uses the general Retrofit instance from RetrofitHolder, not the splash one.
     */
    @Override
    public final PreviewApi invoke() {
        return RetrofitHolder.Companion.getRetrofit().create(PreviewApi.class);
    }
}
