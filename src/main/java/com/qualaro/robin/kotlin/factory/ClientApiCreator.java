/*
 * Supplies a no-argument function that builds the ClientApi service from the shared Retrofit
 * instance, for use as a lazy initializer.
 */
package com.qualaro.robin.kotlin.factory;

import com.qualaro.robin.kotlin.data.network.ClientApi;
import com.qualaro.robin.kotlin.data.network.RetrofitHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClientApiCreator extends Lambda<ClientApi> implements Function0<ClientApi> {
    public static final ClientApiCreator INSTANCE = new ClientApiCreator();

    ClientApiCreator() {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super( 0);
    }

    @Override
    public final ClientApi invoke() {
        return RetrofitHolder.Companion.getRetrofit().create(ClientApi.class);
    }
}
