/*
 * Builds NotificationViewModel instances that share one NotificationRepository, fetched from its
 * companion at construction with a NotificationApi taken from a lazy value.
 */
package com.qualaro.robin.kotlin.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.qualaro.robin.kotlin.auth.NotificationViewModel;
import com.qualaro.robin.kotlin.data.network.NotificationApi;
import com.qualaro.robin.kotlin.repository.NotificationRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationFactory extends ViewModelProvider.NewInstanceFactory {
    private final NotificationRepository repository;
    /**
     * Field initializers run before the constructor body, so this lazy is usable when the
     * constructor calls getApi, and its first read creates the NotificationApi.
     */
    private final Lazy<NotificationApi> apiLazy = LazyKt.lazy(NotificationApiCreator.INSTANCE);

    public NotificationFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        repository = NotificationRepository.Companion.get(context, getApi());
    }
    /**
     * Returns a new NotificationViewModel for any requested class.
     */
    @Override
    public<T extends ViewModel> T create(Class<T> modelClass){
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new NotificationViewModel(repository);
    }

    private final NotificationApi getApi() {
        return apiLazy.getValue();
    }
}
