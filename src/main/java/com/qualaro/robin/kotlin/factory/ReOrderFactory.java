/*
 * Creates OrderViewModel instances that share the single repository obtained in the constructor.
 * The ReOrderApi passed to the repository factory comes from a Kotlin lazy whose first read is in
 * the constructor, so the API exists as soon as the factory does.
 */
package com.qualaro.robin.kotlin.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.qualaro.robin.kotlin.auth.OrderViewModel;
import com.qualaro.robin.kotlin.data.network.ReOrderApi;
import com.qualaro.robin.kotlin.repository.ReorderRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds an OrderViewModel over a ReorderRepository created through its ReorderRepositoryFactory companion when the
 * factory is constructed.
 */
public final class ReOrderFactory extends ViewModelProvider.NewInstanceFactory {
    private final ReorderRepository repository;
    /**
     * Its initializer sets it before the constructor body runs, which is why getApi can be called
     * there.
     */
    private final Lazy<ReOrderApi> apiLazy = LazyKt.lazy(ReOrderApiCreator.INSTANCE);

    public ReOrderFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.repository = ReorderRepository.ReorderRepositoryFactory.get(context, getApi());
    }

    /**
     * Returns a new OrderViewModel for any requested class, and only a null modelClass is
     * rejected.
     */
    @Override
    public<T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) (new OrderViewModel(repository));
    }

    private final ReOrderApi getApi() {
        return apiLazy.getValue();
    }
}
