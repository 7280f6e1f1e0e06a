/*
 * Builds LoginViewModel instances that share one LoginRepository, fetched from its companion at
 * construction with a LoginApi taken from a lazy value.
 */
package com.qualaro.robin.kotlin.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.qualaro.robin.kotlin.auth.LoginViewModel;
import com.qualaro.robin.kotlin.data.network.LoginApi;
import com.qualaro.robin.kotlin.repository.LoginRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoginFactory extends ViewModelProvider.NewInstanceFactory {
    private final LoginRepository repository;
    private final Lazy<LoginApi> apiLazy = LazyKt.lazy(LoginApiCreator.INSTANCE);

    /**
     * The context must be non-null, and it is passed to the LoginRepository companion together
     * with the API.
     */
    public LoginFactory(Context context ) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.repository = LoginRepository.Companion.get(context, getApi());
    }

    /**
     * Each call builds a new LoginViewModel over the same repository, whatever modelClass names.
     */
    @Override
    public<T extends ViewModel> T create(Class<T> modelClass){
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new LoginViewModel(repository);
    }

    private final LoginApi getApi() {
        return apiLazy.getValue();
    }
}
