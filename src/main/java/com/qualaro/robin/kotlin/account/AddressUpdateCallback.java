/*
 * Handles the customer-address-update mutation result the same way the create handler does,
 * reporting one outcome to the caller's ApiCallback. CustomerAddresses.updateAddress enqueues an
 * instance, and invoke passes the result to handleUpdateResult. Transport failures, GraphQL errors
 * and exceptions become the "generic" error key, and user errors pass on the first server message.
 * On success the updated address is converted with the shared helper and the account is refreshed.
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

final class AddressUpdateCallback implements Function1 {
    final ApiCallback callback;

    public void handleUpdateResult(GraphCallResult<? extends Storefront.Mutation> result) {
        if (result instanceof GraphCallResult.Success) {
            Storefront.Mutation data;
            try {
                // A response flagged with GraphQL errors is rejected before its data is touched.
                if (((GraphCallResult.Success) result).getResponse().getHasErrors()) {
                    this.callback.onError("generic");
                    return;
                }

                data = (Storefront.Mutation) ((GraphCallResult.Success) result).getResponse().getData();
                if (data == null) {
                    throw new NullPointerException();
                }

                Storefront.CustomerAddressUpdatePayload payload = data.getCustomerAddressUpdate();
                List<Storefront.CustomerUserError> errors = payload.getCustomerUserErrors();
                // When several user errors come back, only the first one's message is reported.
                if (errors != null && !errors.isEmpty()) {
                    String message = payload.getCustomerUserErrors().get(0).getMessage();
                    this.callback.onError(message);
                } else {
                    // The email is taken from the current user, since the Storefront address
                    // carries none; a null conversion result still goes to onSuccess.
                    Address address = CustomerAddresses.helper.fromMailingAddress(payload.getCustomerAddress(), AutoLoginResult.getCurrentUser().email);
                    this.callback.onSuccess(address);
                    // The account refresh runs after onSuccess, so the caller hears of the update
                    // first.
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
        // Casts the untyped argument for handleUpdateResult and returns Unit, as the Function1
        // lambda type requires.
        this.handleUpdateResult((GraphCallResult) p1);
        return Unit.INSTANCE;
    }

    AddressUpdateCallback(ApiCallback callback) {
        this.callback = callback;
    }
}
