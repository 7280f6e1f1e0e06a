/*
 * Client-screen logic built on PreviewRepository and the small forwarder classes in this package.
 * Most network methods first ask MyApplicationKt.application whether the internet is available. If
 * it is, they call execute on the repository result with an error handler and a success handler.
 * If not, they skip the repository and send errorBlock a Throwable reading NO INTERNET CONNECTION.
 * fetchAllClients and syncClient make no such check. tapCount and developerModeEnabled carry state
 * from one toggleDeveloperMode call to the next, and setTapCount and setDeveloperModeEnabled can
 * prime them.
 */
package com.qualaro.robin.kotlin.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.config.AppConfig;

import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.app.model.Client;
import com.qualaro.robin.kotlin.repository.PreviewRepository;
import com.qualaro.robin.kotlin.util.NetworkResource;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ClientViewModel extends ViewModel {

    /**
     * Position in the tap sequence; the mode only flips when a tap lands it exactly on 0 or 5.
     */
    private int tapCount;
    private boolean developerModeEnabled;
    /**
     * Written only by the success path of searchClients, through setClientLiveData.
     */
    private LiveData<List<Client>> clientLiveData;

    private final PreviewRepository clientRepository;

    public ClientViewModel(@NotNull PreviewRepository repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.clientRepository = repository;
    }

    /**
     * Like fetchClient, except that EmptyListChecker turns a null or empty list into a Throwable
     * carrying inValidCredentials, so successBlock only ever sees a non-empty list.
     */
    public final void fetchClientWithCredentials(@NotNull String appId, @NotNull Function1<? super LiveData<List<Client>>, Unit> successBlock,
                                                 @NotNull Function1<? super Throwable, Unit> errorBlock,
                                                 @NotNull String inValidCredentials) {

        Intrinsics.checkParameterIsNotNull(appId, "appId");
        Intrinsics.checkParameterIsNotNull(successBlock, "successBlock");
        Intrinsics.checkParameterIsNotNull(errorBlock, "errorBlock");
        Intrinsics.checkParameterIsNotNull(inValidCredentials, "inValidCredentials");

        if (MyApplicationKt.application.isInternetAvailable()) {
            clientRepository.getQrCodeApp(appId).execute(new ValidationErrorForwarder(errorBlock), new EmptyListChecker(errorBlock, inValidCredentials, successBlock));
        } else errorBlock.invoke(new Throwable("NO INTERNET CONNECTION"));
    }

    public final void fetchClient(@NotNull String appId, @NotNull Function1<? super LiveData<List<Client>>, Unit> successBlock, @NotNull Function1<? super Throwable, Unit> errorBlock) {
        Intrinsics.checkParameterIsNotNull(appId, "appId");
        Intrinsics.checkParameterIsNotNull(successBlock, "successBlock");
        Intrinsics.checkParameterIsNotNull(errorBlock, "errorBlock");

        if (MyApplicationKt.application.isInternetAvailable()){
            clientRepository.getQrCodeApp(appId).execute(new AppErrorForwarder(errorBlock), new LiveDataForwarder(successBlock));
        }
        else errorBlock.invoke(new Throwable("NO INTERNET CONNECTION"));
    }

    /**
     * The success handler stores the returned LiveData in clientLiveData and then calls
     * successBlock.
     */
    public final void searchClients(@NotNull String query, @NotNull Function1<? super LiveData<List<Client>>, Unit> successBlock, @NotNull Function1<? super Throwable, Unit> errorBlock) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        Intrinsics.checkParameterIsNotNull(successBlock, "successBlock");
        Intrinsics.checkParameterIsNotNull(errorBlock, "errorBlock");

        if (MyApplicationKt.application.isInternetAvailable()){
            clientRepository.searchClients(query).execute(new QueryErrorForwarder(errorBlock), new ClientLiveDataSetter(successBlock));
        }
        else errorBlock.invoke(new Throwable("NO INTERNET CONNECTION"));
    }

    /**
     * Makes no connectivity check, and successBlock receives the plain list rather than a
     * LiveData.
     */
    public final void fetchAllClients(@NotNull Function1<? super List<Client>, Unit> successBlock, @NotNull Function1<? super Throwable, Unit> errorBlock) {
        Intrinsics.checkParameterIsNotNull(successBlock, "successBlock");
        Intrinsics.checkParameterIsNotNull(errorBlock, "errorBlock");

        clientRepository.getClientHistory().execute(new ClientsErrorForwarder(errorBlock), new ListForwarder(successBlock));
    }

    public final void syncClient(@NotNull Client client, @NotNull Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        Intrinsics.checkParameterIsNotNull(block, "block");

        // block takes no argument, so UnitCallback adapts it to the one-argument success callback
        // and ignores the Unit it receives.
        NetworkResource.subscribe(clientRepository.insertClient(client), null, new UnitCallback(block), 1, null);
    }

    /**
     * Writes ten client fields to PreferenceStore under fixed keys, so each call overwrites the
     * values of the previous client; the platform value goes under APCP_ID.
     */
    public final void logClientDetails(@NotNull Client client) {
        Intrinsics.checkParameterIsNotNull(client, "client");

        PreferenceStore.setValue("APP ID", client.getAppid());
        PreferenceStore.setValue("APP NAME", client.getName());
        PreferenceStore.setValue("CODE", client.getCode());
        PreferenceStore.setValue("CUSTOMER NAME", client.getCustomer_name());
        PreferenceStore.setValue("DESC", client.getDesc());
        PreferenceStore.setValue("EMAIL", client.getEmail());
        PreferenceStore.setValue("LOGO", client.getLogo());
        PreferenceStore.setValue("APCP_ID", client.getPlatform());
        PreferenceStore.setValue("WEBSITE", client.getWebsite());
        // This line calls getAndroid on the result of getLinks(), so a null links object would
        // throw here.
        PreferenceStore.setValue("PLAY STORE LINK", client.getLinks().getAndroid());
    }

    /**
     * Example from a fresh instance: taps 1 to 4 raise tapCount to 4 with no callback, and tap 5
     * reaches 5 and enables. The next five taps lower it to 4, 3, 2, 1 and 0, and the fifth
     * disables. A tapCount above 5 is changed by neither branch, so no case fires until
     * setTapCount brings it back into range.
     */
    public final void toggleDeveloperMode(@NotNull Function0<Unit> onDeveloperModeEnabled, @NotNull Function0<Unit> onDeveloperDisabled) {
        Intrinsics.checkParameterIsNotNull(onDeveloperModeEnabled, "onDeveloperModeEnabled");
        Intrinsics.checkParameterIsNotNull(onDeveloperDisabled, "onDeveloperDisabled");

        // Taps count up to 5 to enable developer mode, then back down to 0 to disable it
        if (!developerModeEnabled && tapCount <= 5) tapCount += 1;
        else if (developerModeEnabled && tapCount <= 5) tapCount -= 1;

        // The flag is written to preferences, feature flags and AppConfig in the same order in
        // both branches, so all three stay in step.
        switch (tapCount) {
            // The field is cleared before onDeveloperDisabled runs, but the preferences and
            // AppConfig are updated only after that callback returns.
            case 0:
                developerModeEnabled = false;
                onDeveloperDisabled.invoke();
                PreferenceStore.setValue("IS DEVELOPER MODE ENABLED", developerModeEnabled);
                PreferenceStore.setValue("developer_mode_enabled", developerModeEnabled);
                AppConfig.developerModeEnabled = developerModeEnabled;
                break;

            // As in case 0, the callback runs after the field is set and before the flag is
            // written out.
            case 5:
                developerModeEnabled = true;
                onDeveloperModeEnabled.invoke();
                PreferenceStore.setValue("IS DEVELOPER MODE ENABLED", developerModeEnabled);
                PreferenceStore.setValue("developer_mode_enabled", developerModeEnabled);
                AppConfig.developerModeEnabled = developerModeEnabled;

                break;
        }
    }

    /**
     * Sets the counting direction without touching tapCount. For example, with true and a tapCount
     * of 0, the next tap lowers the count to -1, which matches neither case.
     */
    public final void setDeveloperModeEnabled(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public final void setTapCount(int count){
        this.tapCount = count;
    }
    /**
     * Static setter that ClientLiveDataSetter calls to write the private field of its enclosing
     * instance.
     */
    public static final void setClientLiveData(ClientViewModel clientViewModel, LiveData data) {
        clientViewModel.clientLiveData = data;
    }


    /**
     * An inner class, so each instance is bound to the ClientViewModel that created it in
     * searchClients.
     */
    private final class ClientLiveDataSetter extends Lambda implements Function1 {

        final Function1 successBlock;

        public final void dispatch(@NotNull LiveData<List<Client>> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");

            // Stored before successBlock runs, so code inside the callback already sees the new
            // clientLiveData.
            ClientViewModel.setClientLiveData(ClientViewModel.this, it);
            successBlock.invoke(it);
        }

        public Object invoke(Object obj) {
            this.dispatch((LiveData)obj);
            return Unit.INSTANCE;
        }

        ClientLiveDataSetter(Function1 successBlock) {
            super(1);
            this.successBlock = successBlock;
        }
    }
}
