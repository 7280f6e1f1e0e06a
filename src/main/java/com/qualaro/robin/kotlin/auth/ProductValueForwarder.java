/*
 * Success handler for QuestionViewModel.fetchProduct that unwraps the LiveData and hands its
 * AskQuestionResponse, not the LiveData, to successBlock.
 */
package com.qualaro.robin.kotlin.auth;

import androidx.lifecycle.LiveData;

import com.qualaro.robin.kotlin.app.model.AskQuestionResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ProductValueForwarder extends Lambda implements Function1 {
    final Function1 successBlock;

    public final void dispatch(@NotNull LiveData<AskQuestionResponse> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        Function1 callback = this.successBlock;
        AskQuestionResponse value = it.getValue();
        // A LiveData with no value makes Intrinsics.throwNpe throw, so successBlock is never
        // called with null and the exception goes back to whatever invoked this handler; the throw
        // null after it is not reached.
        if (value == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(value, "it.value!!");
        callback.invoke(value);
    }

    @Override
    public Object invoke(Object obj) {
        dispatch((LiveData) obj);
        return Unit.INSTANCE;
    }

    ProductValueForwarder(Function1 successBlock) {
        super(1);
        this.successBlock = successBlock;
    }
}
