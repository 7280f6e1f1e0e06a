/*
 * Success handler for ClientViewModel.fetchClientWithCredentials that turns an empty answer into
 * an error.
 */
package com.qualaro.robin.kotlin.auth;

import androidx.lifecycle.LiveData;

import com.qualaro.robin.kotlin.app.model.Client;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Routes an empty or unset result to errorBlock with errorMessage, and a non-empty one to
 * successBlock.
 */
final class EmptyListChecker extends Lambda implements Function1 {

    final Function1 errorBlock;
    final String errorMessage;
    final Function1 successBlock;

    public final void checkAndDispatch(@NotNull LiveData<List<Client>> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        // getValue is read once, at call time, so a LiveData that has not been given a value yet
        // counts as empty and goes to errorBlock.
        List<Client> value = it.getValue();
        // Example: a value of [] produces new Throwable(errorMessage), while a one-client list
        // passes the LiveData itself, not the list, to successBlock.
        if (value == null || value.isEmpty()) this.errorBlock.invoke(new Throwable(this.errorMessage));
        else this.successBlock.invoke(it);
    }

    public Object invoke(Object obj) {
        this.checkAndDispatch((LiveData)obj);
        return Unit.INSTANCE;
    }

    EmptyListChecker(Function1 errorBlock, String errorMessage, Function1 successBlock) {
        super(1);
        this.errorBlock = errorBlock;
        this.errorMessage = errorMessage;
        this.successBlock = successBlock;
    }
}
