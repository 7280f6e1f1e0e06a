/*
 * Loads analytics for one app id and reports through caller callbacks: the repository result goes
 * to the success callback, and a failure or lack of connectivity goes to the error callback.
 */
package com.qualaro.robin.kotlin.auth;

import androidx.lifecycle.ViewModel;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.app.model.AppAnalytics;
import com.qualaro.robin.kotlin.repository.AppAnalyticsRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppAnalyticsViewModel extends ViewModel {
    private final AppAnalyticsRepository repository;

    
    public final void loadAppAnalytics(String appId, Function1<? super AppAnalytics, Unit> onAppAnalyticsSuccess, Function1<? super Throwable, Unit> errorBlock) {
        // Connectivity is checked once, at call time; when offline no request is made and the
        // error callback runs synchronously with a fixed message.
        boolean isConnected = MyApplicationKt.application.isInternetAvailable();
        if(isConnected){
            // Error handler goes first and success handler second in this subscribe call; each
            // handler casts to its own type, so swapping them would break both casts.
            this.repository.fetchAnalytics(appId).subscribe(
                    new AppAnalyticsErrorHandler(errorBlock),
                    new AppAnalyticsSuccessHandler(onAppAnalyticsSuccess)
            );
        } else {
            errorBlock.invoke(new Throwable("NO INTERNET CONNECTION"));
        }
    }

    public AppAnalyticsViewModel(AppAnalyticsRepository repository) {
        super();
        this.repository = repository;
    }
}
