/*
 * Builds LiveVideoViewModel instances that share one LiveVideoRepository, fetched from its
 * companion at construction with a LiveVideoApi taken from a lazy value.
 */
package com.qualaro.robin.kotlin.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.qualaro.robin.kotlin.auth.LiveVideoViewModel;
import com.qualaro.robin.kotlin.data.network.LiveVideoApi;
import com.qualaro.robin.kotlin.repository.LiveVideoRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class LiveVideoFactory extends ViewModelProvider.NewInstanceFactory{
    private final LiveVideoRepository repository;
    /**
     * Kotlin lazy caches the creator's result, so the LiveVideoApi is built once per factory, on
     * the getApi call in the constructor.
     */
    private final Lazy<LiveVideoApi> apiLazy = LazyKt.lazy(LiveVideoApiCreator.INSTANCE);


    public LiveVideoFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.repository = LiveVideoRepository.Companion.get(context, getApi());
    }

    /**
     * Returns a new LiveVideoViewModel whatever class is requested, and rejects only null.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new LiveVideoViewModel(repository);
    }

    private final LiveVideoApi getApi() {
        return apiLazy.getValue();
    }
}
