/*
 * Supplies a no-argument function that builds the NotificationApi service from the shared Retrofit
 * instance, for use as a lazy initializer.
 */
package com.qualaro.robin.kotlin.factory;

import com.qualaro.robin.kotlin.data.network.NotificationApi;
import com.qualaro.robin.kotlin.data.network.RetrofitHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NotificationApiCreator extends Lambda<NotificationApi> implements Function0<NotificationApi> {
    public static final NotificationApiCreator INSTANCE = new NotificationApiCreator();

    NotificationApiCreator() {
        super( 0);
    }

    /**
     * Uses the general Retrofit instance from RetrofitHolder, not its separate splash one.
     */
    @Override
    public final NotificationApi invoke() {
        return RetrofitHolder.Companion.getRetrofit().create(NotificationApi.class);
    }
}
