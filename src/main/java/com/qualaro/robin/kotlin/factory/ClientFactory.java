/*
 * Builds PreviewViewModel instances that share one ClientRepository, fetched from its companion at
 * construction with a ClientApi taken from a lazy value.
 */
package com.qualaro.robin.kotlin.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.qualaro.robin.kotlin.auth.PreviewViewModel;
import com.qualaro.robin.kotlin.data.network.ClientApi;
import com.qualaro.robin.kotlin.repository.ClientRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClientFactory extends ViewModelProvider.NewInstanceFactory {
    private final ClientRepository repository;
    /**
     * This is set before the constructor body runs, so the getApi call there finds it ready, and
     * that first read creates the ClientApi.
     */
    private final Lazy<ClientApi> apiLazy = LazyKt.lazy(ClientApiCreator.INSTANCE);

    public ClientFactory(Context context ) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.repository = ClientRepository.Companion.get(context, getApi());
    }

    /**
     * modelClass is checked only for null, and the call always returns a new PreviewViewModel.
     */
    @Override
    public<T extends ViewModel> T create(Class<T> modelClass){
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new PreviewViewModel(repository);
    }

    private final ClientApi getApi() {
        return apiLazy.getValue();
    }
}
