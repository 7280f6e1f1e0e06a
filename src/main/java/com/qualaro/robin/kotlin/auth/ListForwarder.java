/*
 * Success handler for ClientViewModel.fetchAllClients. The Object overload casts its argument to
 * List and returns Unit. The typed overload rejects null and then hands the list unchanged to
 * successBlock.
 */
package com.qualaro.robin.kotlin.auth;

import com.qualaro.robin.kotlin.app.model.Client;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ListForwarder extends Lambda implements Function1 {

    final Function1 successBlock;

    public final void dispatch(@NotNull List<Client> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        this.successBlock.invoke(it);
    }

    public Object invoke(Object obj) {
        this.dispatch((List)obj);
        return Unit.INSTANCE;
    }

    ListForwarder(Function1 successBlock) {
        super(1);
        this.successBlock = successBlock;
    }
}
