/*
 * Converts between Storefront mailing-address types and the app's Address model and sends the
 * create, delete and update address mutations. All of this goes through the static helper
 * instance. Each mutation method first checks the current user's access token, then builds a
 * mutation and enqueues it on the application's graph client. The matching callback class later
 * delivers the outcome to the caller's ApiCallback. Those callbacks and toAddressList use
 * fromMailingAddress to build Address objects.
 */
package com.qualaro.robin.kotlin.account;

import app.config.Address;
import app.config.AutoLoginResult;
import app.network.ApiCallback;

import com.shopify.buy3.Storefront;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CustomerAddresses {
    /**
     * Shared instance; the marker argument only selects the public constructor, which delegates to
     * the private one.
     */
    public static final AddressHelper helper = new AddressHelper(null);

    public static final class AddressHelper {

        private AddressHelper() {
        }

        public AddressHelper(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Copies the Storefront fields into a new Address, mapping province to state and taking
         * the email from the caller rather than the address. A null input gives null, and so does
         * any exception while copying, such as a null ID, which is logged.
         */
        public final Address fromMailingAddress(Storefront.MailingAddress shopifyAddress, String email) {
            if (shopifyAddress == null) {
                return null;
            }

            try {
                Address address = new Address();
                address.setAddressID(shopifyAddress.getId().toString());
                address.setFirstName(shopifyAddress.getFirstName());
                address.setLastName(shopifyAddress.getLastName());
                address.setAddress1(shopifyAddress.getAddress1());
                address.setAddress2(shopifyAddress.getAddress2());
                address.setCity(shopifyAddress.getCity());
                address.setState(shopifyAddress.getProvince());
                // The country code is copied, as its enum name via toString, only when present;
                // otherwise the Address keeps its default.
                if (shopifyAddress.getCountryCodeV2() != null) {
                    address.setCountryCode(shopifyAddress.getCountryCodeV2().toString());
                }

                address.setZipcode(shopifyAddress.getZip());
                address.setCountry(shopifyAddress.getCountry());
                address.setEmail(email);
                address.setPhone(shopifyAddress.getPhone());

                // Missing fields become empty strings
                CharSequence address1 = address.getAddress1();
                if (address1 == null || address1.length() == 0) {
                    address.setAddress1("");
                }

                CharSequence address2 = address.getAddress2();
                if (address2 == null || address2.length() == 0) {
                    address.setAddress2("");
                }

                CharSequence city = address.getCity();
                if (city == null || city.length() == 0) {
                    address.setCity("");
                }

                CharSequence state = address.getState();
                if (state == null || state.length() == 0) {
                    address.setState("");
                }

                // Nothing above copies a company, so this leaves the Address default, or an empty
                // string if that default is null or empty.
                CharSequence company = address.getCompany();
                if (company == null || company.length() == 0) {
                    address.setCompany("");
                }

                CharSequence country = address.getCountry();
                if (country == null || country.length() == 0) {
                    address.setCountry("");
                }

                CharSequence zipcode = address.getZipcode();
                if (zipcode == null || zipcode.length() == 0) {
                    address.setZipcode("");
                }

                CharSequence phone = address.getPhone();
                if (phone == null || phone.length() == 0) {
                    address.setPhone("");
                }

                return address;
            } catch (Exception e) {
                MyApplicationKt.application.logException(e, true);
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Never returns null: a null connection or an edge that cannot be converted is logged, and
         * the addresses collected so far come back. With three edges where the second fails, the
         * list holds only the first.
         */
        public final List<Address> toAddressList(Storefront.MailingAddressConnection shopifyAddresses,
                                                 String email) {
            ArrayList<Address> allAddress = new ArrayList<>();

            try {
                for (Storefront.MailingAddressEdge shopifyAddr : shopifyAddresses.getEdges()) {
                    Address address = fromMailingAddress(shopifyAddr.getNode(), email);
                    if (address == null) {
                        // Stops the loop; the addresses collected so far are returned
                        throw new NullPointerException();
                    }

                    allAddress.add(address);
                }
            } catch (Exception e) {
                MyApplicationKt.application.logException(e, true);
                e.printStackTrace();
            }

            return allAddress;
        }

        /**
         * A null or empty token fails at once, without a request. Company and country code are not
         * sent, and state goes out as province. If the zipcode is null, toString throws before any
         * request, and that exception reaches this method's caller rather than callback.
         */
        public final void createAddress(Address address, ApiCallback<Address> callback) {
            String token = AutoLoginResult.getCurrentUser().accessToken;
            if (token == null || token.length() == 0) {
                callback.onError("Unauthenticated user. Please login and try again");
            } else {
                Storefront.MailingAddressInput addressInput = (new Storefront.MailingAddressInput())
                        .setAddress1(address.getAddress1())
                        .setAddress2(address.getAddress2())
                        .setCity(address.getCity())
                        .setCountry(address.getCountry())
                        .setFirstName(address.getFirstName())
                        .setLastName(address.getLastName())
                        .setPhone(address.getPhone())
                        .setProvince(address.getState())
                        .setZip(address.getZipcode().toString());
                Storefront.MutationQuery mutationQuery = Storefront.mutation(new AddressCreateQuery(token,
                        addressInput));
                // The outcome reaches callback later through AddressCreateCallback, not as this
                // method's return.
                MyApplicationKt.application.getGraphClient().mutateGraph(mutationQuery).enqueue(new AddressCreateCallback(callback));
            }
        }

        /**
         * Sends the delete mutation for the given address ID after the same token check; on
         * success the callback receives the deleted ID string.
         */
        public final void deleteAddress(String addressID, ApiCallback<String> callback) {
            String token = AutoLoginResult.getCurrentUser().accessToken;
            if (token == null || token.length() == 0) {
                callback.onError("Unauthenticated user. Please login and try again");
            } else {
                Storefront.MutationQuery mutationQuery = Storefront.mutation(new AddressDeleteQuery(addressID, token));
                MyApplicationKt.application.getGraphClient().mutateGraph(mutationQuery)
                        .enqueue(new AddressDeleteCallback(callback));
            }
        }

        /**
         * Builds the same input as createAddress and also passes the whole Address to
         * AddressUpdateQuery, which reads from it the ID of the address to change.
         */
        public final void updateAddress(Address address, ApiCallback<Address> callback) {
            String token = AutoLoginResult.getCurrentUser().accessToken;
            if (token == null || token.length() == 0) {
                callback.onError("Unauthenticated user. Please login and try again");
            } else {
                Storefront.MailingAddressInput addressInput = (new Storefront.MailingAddressInput())
                        .setAddress1(address.getAddress1())
                        .setAddress2(address.getAddress2())
                        .setCity(address.getCity())
                        .setCountry(address.getCountry())
                        .setFirstName(address.getFirstName())
                        .setLastName(address.getLastName())
                        .setPhone(address.getPhone())
                        .setProvince(address.getState())
                        .setZip(address.getZipcode().toString());
                Storefront.MutationQuery mutationQuery = Storefront.mutation(new AddressUpdateQuery(token, address, addressInput));
                MyApplicationKt.application.getGraphClient().mutateGraph(mutationQuery)
                        .enqueue(new AddressUpdateCallback(callback));
            }
        }
    }
}
