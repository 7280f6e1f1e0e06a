/*
 * Runs the splash screen's work through callbacks: auto-login with saved credentials, an explicit
 * login, a store search, and loading the background image. Checks made before any request (no
 * saved login, a missing token, no connection) call the failure callback directly on the caller's
 * thread. The small forwarder classes adapt the callbacks to the shapes that the network and
 * repository calls take.
 */
package com.qualaro.robin.kotlin.auth;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;

import app.config.AppConfig;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.data.network.AuthNetwork;
import com.qualaro.robin.kotlin.data.model.request.LoginRequest;
import com.qualaro.robin.kotlin.repository.SplashRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

public final class SplashViewModel extends ViewModel {
	private final SplashRepository repository;

	public final void autoLogin(Function0<Unit> onAutoLoginSuccess, Function1<? super String, Unit> onAutoLoginFailure) {
		try {
			String savedEmail;
			String savedPassword;
			// Credentials from the preferences win; otherwise fall back to local storage.
			if (PreferenceStore.getValue("USER EMAIL", "").toString().length() > 0) {
				savedEmail = PreferenceStore.getValue("USER EMAIL", "").toString();
				savedPassword = PreferenceStore.getValue("USER PASSWORD", "").toString();
			} else {
				savedEmail = PreferenceStore.getValue("CustomerEmailPrefs", "").toString();
				savedPassword = PreferenceStore.getValue("CustomerPassword", "").toString();
			}
			// Both parts are needed. For example, a stored e-mail with an empty password fails as
			// "no saved login" without any request.
			if (savedEmail.isEmpty() || savedPassword.isEmpty()) {
				onAutoLoginFailure.invoke("no saved login");
				return;
			}
			// Login is not attempted without a storefront access token in the app config.
			String accessToken = AppConfig.SHOPIFY_STOREFRONT_ACCESSTOKEN;
			if (accessToken == null || accessToken.isEmpty()) {
				onAutoLoginFailure.invoke("Invalid Access token");
				return;
			}
			// On success the caller gets no data. On failure it gets the error's message as text.
			AuthNetwork.INSTANCE.loginWithCredentials(savedEmail, savedPassword,
					new AutoLoginSuccessListener(onAutoLoginSuccess), new AutoLoginErrorForwarder(onAutoLoginFailure));
		} catch (Exception e) {
			MyApplicationKt.application.logException(e, true);
			e.printStackTrace();
			onAutoLoginFailure.invoke("login error");
		}
	}

	public final void login(LoginRequest loginRequestBody, Function1<? super ResponseBody, Unit> onLoginSuccess, Function1<? super Throwable, Unit> errorBlock) {
		// The connection check runs first, so an offline device gets the error at once without
		// touching the repository.
		if (MyApplicationKt.application.isInternetAvailable()) {
			this.repository.login(loginRequestBody).subscribeBy(new LoginErrorForwarder(errorBlock), new LoginBodyForwarder(onLoginSuccess));
		} else {
			errorBlock.invoke(new Throwable("NO INTERNET CONNECTION"));
		}
	}

	public final void search(String query, Function1<? super ResponseBody, Unit> successBlock, Function1<? super Throwable, Unit> errorBlock) {
		if (MyApplicationKt.application.isInternetAvailable()) {
			// Works like login: the query goes to the repository, and the response body or the
			// error is handed back unchanged.
			this.repository.getStoreData(query).subscribeBy(new SearchErrorForwarder(errorBlock), new SearchBodyForwarder(successBlock));
		} else {
			errorBlock.invoke(new Throwable("NO INTERNET CONNECTION"));
		}
	}

	public SplashViewModel(SplashRepository repository) {
		this.repository = repository;
	}

	public final void loadBackground(ImageView bgImageView, Activity activity) {
		try {
			// A hidden background view is skipped, so no image is loaded for it.
			if (bgImageView.getVisibility() == View.VISIBLE) {
				// The work is posted to the UI thread because the loader ends by setting the image
				// on the view.
				activity.runOnUiThread(new BackgroundImageLoader(activity, bgImageView));
			}
		} catch (Exception e) {
			MyApplicationKt.application.logException(e, true);
			e.printStackTrace();
		}
	}
}
