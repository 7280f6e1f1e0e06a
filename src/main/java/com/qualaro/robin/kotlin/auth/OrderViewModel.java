/*
 * Issues the two order calls on ReorderRepository, each guarded by a connectivity check on
 * MyApplicationKt.application. When online, execute receives an error forwarder and a response
 * forwarder, which pass the Throwable or the ResponseBody on to the caller's callbacks. When
 * offline, onErrorReturn gets a Throwable reading NO INTERNET CONNECTION and the repository is not
 * called.
 */
package com.qualaro.robin.kotlin.auth;

import androidx.lifecycle.ViewModel;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.repository.ReorderRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class OrderViewModel extends ViewModel {

    private final ReorderRepository orderRepository;

    public OrderViewModel(@NotNull ReorderRepository repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.orderRepository = repository;
    }

    /**
     * Sends obj to url through orderRepository.reorder; the ResponseBody reaches onAvailSuccess
     * unread, so parsing it is left to that callback.
     */
    public final void sendRequest(@NotNull String url, @NotNull JSONObject obj, @NotNull Function1<? super ResponseBody, Unit> onAvailSuccess, @NotNull Function1<? super Throwable, Unit> onErrorReturn) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(obj, "obj");
        Intrinsics.checkParameterIsNotNull(onAvailSuccess, "onAvailSuccess");
        Intrinsics.checkParameterIsNotNull(onErrorReturn, "onErrorReturn");

        if (MyApplicationKt.application.isInternetAvailable()){
            orderRepository.reorder(url, obj).execute(new RequestErrorForwarder(onErrorReturn), new RequestResponseForwarder(onAvailSuccess));
        }
        else onErrorReturn.invoke(new Throwable("NO INTERNET CONNECTION"));
    }

    /**
     * Looks up orderId through getReorderDetails and delivers the raw ResponseBody to
     * onReOrderSuccess.
     */
    public final void reorder(@NotNull String orderId, @NotNull Function1<? super ResponseBody, Unit> onReOrderSuccess, @NotNull Function1<? super Throwable, Unit> onErrorReturn) {
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        Intrinsics.checkParameterIsNotNull(onReOrderSuccess, "onReOrderSuccess");
        Intrinsics.checkParameterIsNotNull(onErrorReturn, "onErrorReturn");

        if (MyApplicationKt.application.isInternetAvailable()) orderRepository.getReorderDetails(orderId).execute(new ReorderErrorForwarder(onErrorReturn), new ReorderResponseForwarder(onReOrderSuccess));
        else onErrorReturn.invoke(new Throwable("NO INTERNET CONNECTION"));
    }
}
