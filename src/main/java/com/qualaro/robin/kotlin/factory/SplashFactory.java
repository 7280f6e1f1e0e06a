/*
 * Creates SplashViewModel instances that share one repository obtained at construction. The
 * SplashApi comes from a Kotlin lazy read once in the constructor, so the splash Retrofit service
 * is created as the factory is built. The database DAO is looked up at the same moment.
 */
package com.qualaro.robin.kotlin.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.qualaro.robin.kotlin.auth.SplashViewModel;
import com.qualaro.robin.kotlin.data.database.RobinDatabase;
import com.qualaro.robin.kotlin.data.network.SplashApi;
import com.qualaro.robin.kotlin.repository.SplashRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a SplashViewModel over a SplashRepository. That repository takes the splash API and the
 * DAO of the RobinDatabase instance for this context.
 */
public final class SplashFactory extends ViewModelProvider.NewInstanceFactory {
    private final SplashRepository repository;
    /**
     * It is initialized before the constructor body, so getApi works when called there.
     */
    private final Lazy<SplashApi> apiLazy = LazyKt.lazy(SplashApiCreator.INSTANCE);

    public SplashFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        repository = SplashRepository.SplashRepositoryFactory.get(context, getApi(), RobinDatabase.Companion.getInstance(context).getDao());
    }
    /**
     * Returns a new SplashViewModel whatever modelClass names, and rejects only null.
     */
    @Override
    public<T extends ViewModel> T create(Class<T> modelClass){
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new SplashViewModel(repository);
    }

    private final SplashApi getApi() {
        return apiLazy.getValue();
    }
}
