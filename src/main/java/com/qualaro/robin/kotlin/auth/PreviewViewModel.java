/*
 * Backs a preview screen: it searches clients, sends push notifications, registers the user with
 * Intercom, copies a chosen client's details into preferences and validates push form input. The
 * two network methods follow the pattern of the other view models: a connectivity check at call
 * time, then either a repository subscription with the error handler first and the success handler
 * second, or an immediate error callback with a fixed message. searchClients also keeps the latest
 * result in the clients field. The Intercom and preference methods run synchronously and never
 * call back.
 */
package com.qualaro.robin.kotlin.auth;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.qualaro.robin.kotlin.data.model.request.PushNotificationRequest;
import com.qualaro.robin.kotlin.app.model.Client;
import com.qualaro.robin.kotlin.app.model.PushNotificationResponse;
import com.qualaro.robin.kotlin.repository.ClientRepository;

import app.config.AppConfig;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreviewViewModel extends ViewModel {
    /**
     * Last LiveData handed to the searchClients success callback; null until a search succeeds.
     */
    private LiveData<List<Client>> clients;
    private final ClientRepository repository;


    public final void searchClients(String query, Function1<? super LiveData<List<Client>>, Unit> successBlock, Function1<? super Throwable, Unit> errorBlock) {
        boolean isConnected = MyApplicationKt.application.isInternetAvailable();
        if(isConnected){
            this.repository.getClientList(query).subscribe(
                new PreviewErrorHandler(errorBlock),
                new Function1<LiveData<List<Client>>, Unit>() {
                        @Override
                        public Unit invoke(LiveData<List<Client>> it) {
                            // Stored before the caller's callback runs, so the callback already
                            // sees the field updated.
                            PreviewViewModel.this.clients = it;
                            successBlock.invoke(it);
                            return Unit.INSTANCE;
                        }
                    }
            );
        } else {
            errorBlock.invoke(new Throwable("NO INTERNET CONNECTION"));
        }
    }

    
    public final void sendPushNotification(PushNotificationRequest pushNotification, Function1<? super PushNotificationResponse, Unit> pushNotificationSuccess, Function1<? super Throwable, Unit> onErrorReturn) {
        boolean isConnected = MyApplicationKt.application.isInternetAvailable();
        if(isConnected){
            this.repository.sendPushNotification(pushNotification).subscribe(
                new PreviewPushErrorHandler(onErrorReturn),
                new PreviewPushSuccessHandler(pushNotificationSuccess)
            );
        } else {
            onErrorReturn.invoke(new Throwable("NO INTERNET CONNECTION"));
        }
    }

    public final void registerIntercomUser(String platform, String email) {
        try {
            // The stored value goes through toString and parseBoolean, so anything other than
            // "true" in any letter case counts as off; when on, nothing below runs.
            boolean developerModeEnabled = Boolean.parseBoolean(PreferenceStore.getValue("developer_mode_enabled", false).toString());
            if(!developerModeEnabled) {
                // Both sides are lowercased, so the comparison ignores case and "SHOPIFY" or
                // "shopify" both match. A null platform throws here and is caught by the outer
                // handler.
                String lowerPlatform = platform.toLowerCase();
                String lowerShopify = "Shopify".toLowerCase();

                if(lowerPlatform.equals(lowerShopify)) {
                    Registration registration = Registration.create().withEmail(email);
                    Intercom.client().registerIdentifiedUser(registration);
                    // This inner try keeps a failed event log from skipping the launcher and push
                    // steps after it.
                    try {
                        Map<String, String> eventData = new HashMap<String,String>();
                        eventData.put("os", "android");
                        String storePlatform = AppConfig.STORE_PLATFORM;
                        eventData.put("platform", storePlatform);
                        String appId = AppConfig.APP_ID;
                        eventData.put("appid", appId);
                        Intercom.client().logEvent("Preview Seen", eventData);
                    } catch (Exception e) {
                        MyApplicationKt.application.logException(e, true);
                        e.printStackTrace();
                    }

                    Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
                    Intercom.client().handlePushMessage();
                } else {
                    // Any other platform hides the launcher without registering a user.
                    Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
                }
            }
        } catch (Exception e) {
            // Every exception from this method is logged and swallowed, so callers never see a
            // failure.
            MyApplicationKt.application.logException(e, true);
            e.printStackTrace();
        }

    }

    public final void logAppDetails(Client client) {
        // Each field is stored under its own key in this order; if getLinks returns null, the last
        // line throws after the earlier nine keys are written.
        PreferenceStore.setValue("APP ID", client.getAppid());
        PreferenceStore.setValue("APP NAME", client.getName());
        PreferenceStore.setValue("CODE", client.getCode());
        PreferenceStore.setValue("CUSTOMER NAME", client.getCustomer_name());
        PreferenceStore.setValue("DESC", client.getDesc());
        PreferenceStore.setValue("EMAIL", client.getEmail());
        PreferenceStore.setValue("LOGO", client.getLogo());
        // The value stored under "APCP_ID" is the client's platform.
        PreferenceStore.setValue("APCP_ID", client.getPlatform());
        PreferenceStore.setValue("WEBSITE", client.getWebsite());
        PreferenceStore.setValue("PLAY STORE LINK", client.getLinks().getAndroid());
    }

    public final boolean validatePushInput(TextInputEditText etTitle, TextInputEditText etMessage, boolean androidSelected, boolean otherPlatformSelected, Context context) {
        boolean isEmpty;
        // Checks run in order: title, message, platform. The first failing one sets focus and an
        // error, or shows a toast, and returns false, so at most one problem is reported per call.
        if(String.valueOf(etTitle.getText()).length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if(isEmpty) {
            etTitle.requestFocus();
            etTitle.setError(context.getString(R.string.error_enter_title));
            return false;
        } else {
            if(String.valueOf(etMessage.getText()).length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if(isEmpty) {
                etMessage.requestFocus();
                etMessage.setError(context.getString(R.string.error_enter_message));
                return false;
            } else if(!androidSelected && !otherPlatformSelected) {
                Toast.makeText(context, "Please select which platform to send notification?", Toast.LENGTH_LONG).show();
                return false;
            } else {
                return true;
            }
        }
    }

    public PreviewViewModel(ClientRepository repository) {
        super();
        this.repository = repository;
    }
}
