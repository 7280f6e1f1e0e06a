/*
 * Supplies a no-argument function that builds the ProductDetailApi service from the shared
 * Retrofit instance, for use as a lazy initializer.
 */
package com.qualaro.robin.kotlin.factory;

import com.qualaro.robin.kotlin.data.network.ProductDetailApi;
import com.qualaro.robin.kotlin.data.network.RetrofitHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProductDetailApiCreator extends Lambda<ProductDetailApi> implements Function0<ProductDetailApi> {
    public static final ProductDetailApiCreator INSTANCE = new ProductDetailApiCreator();

    /**
     * Arity 0 matches Function0, so invoke takes no arguments.
     */
    ProductDetailApiCreator() {
        super( 0);
    }

    @Override
    public final ProductDetailApi invoke() {
        return RetrofitHolder.Companion.getRetrofit().create(ProductDetailApi.class);
    }
}
