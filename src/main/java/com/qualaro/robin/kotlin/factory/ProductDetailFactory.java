/*
 * Pairs a lazily created ProductDetailApi with a repository built once per factory, then hands
 * that repository to every ViewModel it creates. The API comes from a Kotlin lazy whose first read
 * happens in the constructor, so it is built during construction rather than on demand later.
 */
package com.qualaro.robin.kotlin.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.qualaro.robin.kotlin.auth.QuestionViewModel;
import com.qualaro.robin.kotlin.data.network.ProductDetailApi;
import com.qualaro.robin.kotlin.repository.ProductDetailRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a QuestionViewModel over a ProductDetailRepository created through its ProductDetailRepositoryFactory companion
 * when the factory is constructed.
 */
public final class ProductDetailFactory extends ViewModelProvider.NewInstanceFactory {
    private final ProductDetailRepository repository;
    /**
     * Because it is declared with an initializer, it is set before the constructor body calls
     * getApi.
     */
    private final Lazy<ProductDetailApi> apiLazy = LazyKt.lazy(ProductDetailApiCreator.INSTANCE);

    public ProductDetailFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        repository = ProductDetailRepository.ProductDetailRepositoryFactory.get(context, getApi());
    }

    /**
     * modelClass is only null-checked, and the result is always a new QuestionViewModel sharing
     * the one repository.
     */
    @Override
    public<T extends ViewModel> T create(Class<T> modelClass){
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new QuestionViewModel(repository);
    }

    private final ProductDetailApi getApi() {
        return apiLazy.getValue();
    }
}
