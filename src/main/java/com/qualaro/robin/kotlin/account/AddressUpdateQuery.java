/*
 * Describes the customer-address-update mutation; Storefront.mutation calls define, which fills
 * the query with the token, the target address ID and the new field values.
 */
package com.qualaro.robin.kotlin.account;

import app.config.Address;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

final class AddressUpdateQuery implements Storefront.MutationQueryDefinition {
    final String accessToken;
    final Address address;
    final Storefront.MailingAddressInput input;

    @Override
    public final void define(Storefront.MutationQuery query) {
        // Only the address's ID is read here, wrapped in the GraphQL ID type, while the changed
        // values travel in input; AddressUpdatePayloadQuery.INSTANCE selects the payload fields.
        query.customerAddressUpdate(this.accessToken, new ID(this.address.getAddressID()), this.input,
                AddressUpdatePayloadQuery.INSTANCE);
    }

    AddressUpdateQuery(String accessToken, Address address, Storefront.MailingAddressInput input) {
        this.accessToken = accessToken;
        this.address = address;
        this.input = input;
    }
}
