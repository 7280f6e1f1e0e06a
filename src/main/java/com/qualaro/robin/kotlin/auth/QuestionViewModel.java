/*
 * Runs the product-question calls on ProductDetailRepository. Both methods first check
 * connectivity through MyApplicationKt.application. When offline, they send errorBlock a Throwable
 * reading NO INTERNET CONNECTION without touching the repository. When online, they pass execute
 * an error forwarder and a success forwarder built around the caller's callbacks.
 */
package com.qualaro.robin.kotlin.auth;

import androidx.lifecycle.ViewModel;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.app.model.AskQuestionResponse;
import com.qualaro.robin.kotlin.data.model.request.AskQuestionRequest;
import com.qualaro.robin.kotlin.repository.ProductDetailRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public final class QuestionViewModel extends ViewModel {

    private final ProductDetailRepository repository;


    public QuestionViewModel(@NotNull ProductDetailRepository repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;
    }

    /**
     * Fetches the questions for productId. ProductValueForwarder unwraps the LiveData, so
     * successBlock gets the AskQuestionResponse itself, and a LiveData with no value ends in an
     * exception instead of a callback.
     */
    public final void fetchProduct(@NotNull String productId, @NotNull Function1<? super AskQuestionResponse, Unit> successBlock, @NotNull Function1<? super Throwable, Unit> errorBlock) {
        Intrinsics.checkParameterIsNotNull(productId, "productId");
        Intrinsics.checkParameterIsNotNull(successBlock, "successBlock");
        Intrinsics.checkParameterIsNotNull(errorBlock, "errorBlock");

        if (MyApplicationKt.application.isInternetAvailable()) repository.getQuestionList(productId).execute(new ProductErrorForwarder(errorBlock), new ProductValueForwarder(successBlock));
        else errorBlock.invoke(new Throwable("NO INTERNET CONNECTION"));
    }

    /**
     * Posts the request and gives successBlock the raw ResponseBody through ResponseForwarder.
     */
    public final void postQuestion(@NotNull AskQuestionRequest askQuestionRequestBody, @NotNull Function1<? super ResponseBody, Unit> successBlock, @NotNull Function1<? super Throwable, Unit> errorBlock) {
        Intrinsics.checkParameterIsNotNull(askQuestionRequestBody, "askQuestionRequestBody");
        Intrinsics.checkParameterIsNotNull(successBlock, "successBlock");
        Intrinsics.checkParameterIsNotNull(errorBlock, "errorBlock");

        if (MyApplicationKt.application.isInternetAvailable()) repository.postQuestion(askQuestionRequestBody).execute(new QuestionErrorForwarder(errorBlock), new ResponseForwarder(successBlock));
        else errorBlock.invoke(new Throwable("NO INTERNET CONNECTION"));
    }
}
