/*
 * Turns the result of a customer-address-delete mutation into one outcome on the caller's
 * ApiCallback, giving the deleted address's ID string on success. CustomerAddresses.deleteAddress
 * enqueues an instance, and invoke passes the result to handleDeleteResult. Unlike the create and
 * update handlers, it reports GraphQL and user errors with the fixed text "Delete Address Failed".
 * It passes exception and transport messages through and triggers no account refresh.
 */
package com.qualaro.robin.kotlin.account;

import app.network.ApiCallback;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class AddressDeleteCallback implements Function1 {
    final ApiCallback callback;

    public void handleDeleteResult(GraphCallResult<? extends Storefront.Mutation> result) {
        if (result instanceof GraphCallResult.Success) {
            try {
                Storefront.Mutation data;
                if (((GraphCallResult.Success) result).getResponse().getHasErrors()) {
                    this.callback.onError("Delete Address Failed");
                    return;
                }

                data = (Storefront.Mutation) ((GraphCallResult.Success) result).getResponse().getData();
                if (data == null) {
                    throw new NullPointerException();
                }

                Storefront.CustomerAddressDeletePayload payload = data.getCustomerAddressDelete();
                List<Storefront.CustomerUserError> errors = payload.getCustomerUserErrors();
                // Any number of user errors yields the same fixed message; the server's error text
                // is not forwarded.
                if (errors != null && !errors.isEmpty()) {
                    this.callback.onError("Delete Address Failed");
                    return;
                }

                String id = payload.getDeletedCustomerAddressId();
                // The ID string is handed on exactly as the server returned it.
                this.callback.onSuccess(id);
            } catch (Exception e) {
                MyApplicationKt.application.logException(e, true);
                e.printStackTrace();
                // The NullPointerException thrown above carries no message, so in that case
                // onError receives null.
                this.callback.onError(e.getMessage());
            }
        } else if (result instanceof GraphCallResult.Failure) {
            // A transport failure forwards the graph client's own error message.
            this.callback.onError(((GraphCallResult.Failure) result).getError().getMessage());
        }

    }

    @Override
    public Object invoke(Object p1) {
        // Casts the untyped argument for handleDeleteResult and returns Unit, as the Function1
        // lambda type requires.
        this.handleDeleteResult((GraphCallResult) p1);
        return Unit.INSTANCE;
    }

    AddressDeleteCallback(ApiCallback callback) {
        this.callback = callback;
    }
}
