/*
 * Starts login, config and reward-point requests, each gated on a connectivity check taken at call
 * time. The three login methods report through caller callbacks and, when offline, call the error
 * callback at once with a fixed message. fetchAppConfig and loadRewardPoints do nothing offline
 * and use shared handlers that discard errors. Reward points are the only result written back into
 * shared state, through PointsResponseHandler.
 */
package com.qualaro.robin.kotlin.auth;

import androidx.lifecycle.ViewModel;

import app.config.AutoLoginResult;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.data.model.request.LoginRequest;
import com.qualaro.robin.kotlin.data.model.request.SocialLoginRequest;
import com.qualaro.robin.kotlin.data.network.AuthNetwork;
import com.qualaro.robin.kotlin.repository.LoginRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

public final class LoginViewModel extends ViewModel {
    private final LoginRepository repository;


    public final void loginQualaro(LoginRequest qualaroLoginRequestBody, Function1<? super ResponseBody, Unit> onQualaroLoginSuccess, Function1<? super Throwable, Unit> onErrorReturn) {
        boolean isConnected = MyApplicationKt.application.isInternetAvailable();
        if(isConnected){
            // Error handler first, then success handler; each handler casts its argument to its
            // own type, so their order here matters.
            this.repository.register(qualaroLoginRequestBody).subscribe(
                new QualaroLoginErrorHandler(onErrorReturn),
                new QualaroLoginSuccessHandler(onQualaroLoginSuccess)
            );
        }else {
            onErrorReturn.invoke(new Throwable("NO INTERNET CONNECTION"));
        }

    }

    public final void loginWithShopify(String email, String password, Function1<? super AutoLoginResult, Unit> onLoginWithShopifySuccess, Function1<? super Throwable, Unit> onErrorReturn) {
        boolean isConnected = MyApplicationKt.application.isInternetAvailable();
        if(isConnected){
            // Unlike the repository calls, loginWithCredentials takes the success handler before
            // the error handler.
            AuthNetwork.INSTANCE.loginWithCredentials(email, password,
                    new ShopifyLoginSuccessHandler(onLoginWithShopifySuccess),
                    new ShopifyLoginErrorHandler(onErrorReturn));
        } else {
            onErrorReturn.invoke(new Throwable("NO INTERNET CONNECTION"));
        }

    }

    public final void loginWithSocial(SocialLoginRequest loginWithSocial, Function1<? super ResponseBody, Unit> onLoginWithSocialSuccess, Function1<? super Throwable, Unit> onErrorReturn) {
        boolean isConnected = MyApplicationKt.application.isInternetAvailable();
        if(isConnected){
            // Social sign-in goes through the repository's login, while loginQualaro above goes
            // through register.
            this.repository.login(loginWithSocial).subscribe(
                new SocialLoginErrorHandler(onErrorReturn),
                new SocialLoginSuccessHandler(onLoginWithSocialSuccess)
            );
        }else {
            onErrorReturn.invoke(new Throwable("NO INTERNET CONNECTION"));
        }
    }

    public final void fetchAppConfig() {

        boolean isConnected = MyApplicationKt.application.isInternetAvailable();
        if(isConnected){
        // Both outcomes are discarded; when offline the method returns without any request or
        // signal.
        this.repository.fetchAppConfig().subscribe(
                AppConfigErrorIgnorer.INSTANCE,
                AppConfigResponseIgnorer.INSTANCE);
         }

    }

    public final void loadRewardPoints() {
        boolean isConnected = MyApplicationKt.application.isInternetAvailable();
        if(isConnected){
        // On success the response updates the current user's reward points; errors are dropped and
        // offline calls do nothing.
        this.repository.fetchRewardPoints().subscribe(
                PointsErrorIgnorer.INSTANCE,
                PointsResponseHandler.INSTANCE);
        }
 
    }

    public LoginViewModel(LoginRepository repository) {
        super();
        this.repository = repository;
    }
}
