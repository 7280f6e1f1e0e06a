/*
 * Wraps the success callback for loginWithShopify; loginWithCredentials receives it before the
 * error handler, and its invoke casts to AutoLoginResult and forwards the result unchanged.
 */
package com.qualaro.robin.kotlin.auth;

import app.config.AutoLoginResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ShopifyLoginSuccessHandler extends Lambda implements Function1 {
    final Function1 successBlock;

    public final void handleShopifyLogin(AutoLoginResult it) {
        this.successBlock.invoke(it);
    }

    @Override
    public Object invoke(Object arg) {
        handleShopifyLogin((AutoLoginResult) arg);
        return Unit.INSTANCE;
    }

    ShopifyLoginSuccessHandler(Function1 successBlock) {
        super(1);
        this.successBlock = successBlock;
    }
}
