package com.qualaro.robin.kotlin.account

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/** The fields of a saved address that the account screens read back. */
internal object SavedAddressQuery : Storefront.MailingAddressQueryDefinition {
    /**
     * Every address that the mutations below return carries these fields.
     */
    override fun define(query: Storefront.MailingAddressQuery) {
        query.firstName().lastName().address1().address2().city().province().country().countryCodeV2()
            .zip().phone()
    }
}

/**
 * field gives the path of the input at fault, and message gives the text to show.
 */
internal object AddressUserErrorQuery : Storefront.CustomerUserErrorQueryDefinition {
    override fun define(query: Storefront.CustomerUserErrorQuery) {
        query.field().message()
    }
}

/** Adds an address to the signed-in customer's account. */
class AddressCreateQuery(private val accessToken: String, private val input: Storefront.MailingAddressInput) :
    Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        // The token picks the customer. An empty error list means the address was saved.
        query.customerAddressCreate(accessToken, input) {
            it.customerAddress(SavedAddressQuery).customerUserErrors(AddressUserErrorQuery)
        }
    }
}

/** Removes one of the signed-in customer's addresses. */
class AddressDeleteQuery(private val addressID: String, private val accessToken: String) :
    Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        // addressID is the address's Storefront global id, wrapped as an ID.
        query.customerAddressDelete(ID(addressID), accessToken) {
            it.deletedCustomerAddressId().customerUserErrors(AddressUserErrorQuery)
        }
    }
}

/** What the address update answers with: the saved address and the user errors. */
object AddressUpdatePayloadQuery : Storefront.CustomerAddressUpdatePayloadQueryDefinition {
    /**
     * Gives the update the same address fields and error fields as create.
     */
    override fun define(query: Storefront.CustomerAddressUpdatePayloadQuery) {
        query.customerAddress(SavedAddressQuery).customerUserErrors(AddressUserErrorQuery)
    }
}
