/*
 * Turns the result of a customer-address-create mutation into one outcome on the caller's
 * ApiCallback. CustomerAddresses.createAddress enqueues an instance holding that callback, and the
 * graph client later calls invoke, which passes the result to handleCreateResult. Transport
 * failures, response-level GraphQL errors and exceptions all become the "generic" error key, while
 * user errors pass on the server's own text. On success the created address is converted with the
 * shared helper and the account is refreshed.
 */
package com.qualaro.robin.kotlin.account;

import app.config.Address;
import app.config.AutoLoginResult;
import app.network.ApiCallback;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class AddressCreateCallback implements Function1 {
    final ApiCallback callback;

    public void handleCreateResult(GraphCallResult<? extends Storefront.Mutation> result) {
        if (result instanceof GraphCallResult.Success) {
            Storefront.Mutation data;
            try {
                // Response-level GraphQL errors end the handling here, before the mutation data is
                // read.
                if (((GraphCallResult.Success) result).getResponse().getHasErrors()) {
                    this.callback.onError("generic");
                    return;
                }

                data = (Storefront.Mutation) ((GraphCallResult.Success) result).getResponse().getData();
                if (data == null) {
                    throw new NullPointerException();
                }

                Storefront.CustomerAddressCreatePayload payload = data.getCustomerAddressCreate();
                List<Storefront.CustomerUserError> errors = payload.getCustomerUserErrors();
                // Only the first user error's message reaches the caller; with two errors, say a
                // bad zip and a bad province, the second is dropped.
                if (errors != null && !errors.isEmpty()) {
                    String message = payload.getCustomerUserErrors().get(0).getMessage();
                    this.callback.onError(message);
                } else {
                    // The email comes from the logged-in user, not from the payload;
                    // fromMailingAddress returns null for a null or unconvertible address, so
                    // onSuccess can receive null.
                    Address address = CustomerAddresses.helper.fromMailingAddress(payload.getCustomerAddress(), AutoLoginResult.getCurrentUser().email);
                    this.callback.onSuccess(address);
                    // The account refresh runs only after the caller has been notified of success.
                    AccountManager.Companion.refresh();
                }
            } catch (Exception e) {
                MyApplicationKt.application.logException(e, true);
                e.printStackTrace();
                this.callback.onError("generic");
            }
        } else if (result instanceof GraphCallResult.Failure) {
            this.callback.onError("generic");
        }

    }

    @Override
    public Object invoke(Object p1) {
        this.handleCreateResult((GraphCallResult) p1);
        return Unit.INSTANCE;
    }

    AddressCreateCallback(ApiCallback callback) {
        this.callback = callback;
    }
}
