/*
 * Builds ClientViewModel instances that share one PreviewRepository, fetched from its companion at
 * construction. That call takes the context, a PreviewApi from a lazy value, and the DAO of the
 * RobinDatabase instance for this context.
 */
package com.qualaro.robin.kotlin.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.qualaro.robin.kotlin.auth.ClientViewModel;
import com.qualaro.robin.kotlin.data.database.RobinDatabase;
import com.qualaro.robin.kotlin.data.network.PreviewApi;
import com.qualaro.robin.kotlin.repository.PreviewRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewFactory extends ViewModelProvider.NewInstanceFactory{
    private final PreviewRepository repository;
    private final Lazy<PreviewApi> apiLazy = LazyKt.lazy(PreviewApiCreator.INSTANCE);

    public PreviewFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The PreviewApi is created here on the lazy's first read, and the database instance is
        // looked up with the same context.
        repository = PreviewRepository.Companion.get(context, getApi(), RobinDatabase.Companion.getInstance(context).getDao());
    }

    @Override
    public<T extends ViewModel> T create(Class<T> modelClass){
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new ClientViewModel(repository);
    }

    private final PreviewApi getApi() {
        return apiLazy.getValue();
    }
}
