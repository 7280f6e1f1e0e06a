/*
 * Loads notifications for one app id, sending the repository result to the success callback and
 * failures to the error callback through the wrapper handlers.
 */
package com.qualaro.robin.kotlin.auth;

import androidx.lifecycle.ViewModel;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.app.model.NotificationResponse;
import com.qualaro.robin.kotlin.repository.NotificationRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NotificationViewModel extends ViewModel {
    private final NotificationRepository repository;

    
    public final void loadNotifications(String appId, Function1<? super NotificationResponse, Unit> onNotificationSuccess, Function1<? super Throwable, Unit> errorBlock) {
        // Checked once per call; when offline, the error callback runs synchronously with a fixed
        // message and no request is made.
        boolean isConnected = MyApplicationKt.application.isInternetAvailable();
        if(isConnected){
            this.repository.fetchNotifications(appId).subscribe(new NotificationErrorHandler(errorBlock), new NotificationSuccessHandler(onNotificationSuccess));
        } else {
            errorBlock.invoke(new Throwable("NO INTERNET CONNECTION"));
        }
    }

    public NotificationViewModel(NotificationRepository repository) {
        super();
        this.repository = repository;
    }
}
