/*
 * Builds AppAnalyticsViewModel instances that share one AppAnalyticsRepository, fetched from its
 * companion at construction with an AppAnalyticsApi taken from a lazy value.
 */
package com.qualaro.robin.kotlin.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.qualaro.robin.kotlin.auth.AppAnalyticsViewModel;
import com.qualaro.robin.kotlin.data.network.AppAnalyticsApi;
import com.qualaro.robin.kotlin.repository.AppAnalyticsRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppAnalyticsFactory extends ViewModelProvider.NewInstanceFactory {
    private final AppAnalyticsRepository repository;
    /**
     * Field initializers run before the constructor body, so this lazy is ready when the
     * constructor calls getApi.
     */
    private final Lazy<AppAnalyticsApi> apiLazy = LazyKt.lazy(AppAnalyticsApiCreator.INSTANCE);

    public AppAnalyticsFactory(Context context ) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.repository = AppAnalyticsRepository.Companion.get(context, getApi());
    }

    /**
     * modelClass is only null-checked, and every call returns a new AppAnalyticsViewModel, so
     * callers must request that type.
     */
    @Override
    public<T extends ViewModel> T create(Class<T> modelClass){
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new AppAnalyticsViewModel(repository);
    }

    private final AppAnalyticsApi getApi() {
        return apiLazy.getValue();
    }
}
