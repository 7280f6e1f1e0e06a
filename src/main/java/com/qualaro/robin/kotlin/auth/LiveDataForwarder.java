/*
 * Success handler for ClientViewModel.fetchClient that checks the LiveData is not null and passes
 * it straight to successBlock. Unlike EmptyListChecker, it never looks at the list inside, so an
 * empty result still counts as success.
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

final class LiveDataForwarder extends Lambda implements Function1 {

    final Function1 successBlock;

    public final void dispatch(@NotNull LiveData<List<Client>> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        this.successBlock.invoke(it);
    }

    public Object invoke(Object obj) {
        this.dispatch((LiveData)obj);
        return Unit.INSTANCE;
    }

    LiveDataForwarder(Function1 successBlock) {
        super(1);
        this.successBlock = successBlock;
    }
}
