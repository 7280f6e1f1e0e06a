// Stand-in for the Shopify Storefront server: an in-memory shop of customers, their access tokens
// and their addresses, answering the customer queries and mutations that GraphClient hands it.
package com.shopify.buy3;

import com.shopify.graphql.support.ID;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Shop {
    private static final Map<String, Shop> SHOPS = new HashMap<>();

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private int nextId = 1;

    /** The shop of a store domain; it lasts as long as the app runs. */
    static synchronized Shop of(String domain) {
        return SHOPS.computeIfAbsent(domain.toLowerCase(Locale.ROOT), d -> new Shop());
    }

    private static final class Account {
        Storefront.Customer customer;
        String password;
        final List<Storefront.MailingAddress> addresses = new ArrayList<>();
    }

    synchronized Storefront.CustomerCreatePayload createCustomer(Storefront.CustomerCreateInput input) {
        Storefront.CustomerCreatePayload payload = new Storefront.CustomerCreatePayload();
        String email = input.email == null ? "" : input.email.trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            payload.customerUserErrors.add(new Storefront.CustomerUserError("email", "Email is invalid"));
        } else if (accounts.containsKey(email)) {
            payload.customerUserErrors.add(new Storefront.CustomerUserError("email", "Email has already been taken"));
        }
        if (input.password == null || input.password.length() < 5) {
            payload.customerUserErrors.add(new Storefront.CustomerUserError("password", "Password is too short (minimum is 5 characters)"));
        }
        if (!payload.customerUserErrors.isEmpty()) {
            return payload;
        }
        Account account = new Account();
        account.password = input.password;
        account.customer = new Storefront.Customer();
        account.customer.id = new ID("gid://shopify/Customer/" + nextId++);
        account.customer.email = email;
        account.customer.firstName = input.firstName;
        account.customer.lastName = input.lastName;
        accounts.put(email, account);
        payload.customer = account.customer;
        return payload;
    }

    synchronized Storefront.CustomerAccessTokenCreatePayload createAccessToken(String email, String password) {
        Storefront.CustomerAccessTokenCreatePayload payload = new Storefront.CustomerAccessTokenCreatePayload();
        Account account = email == null ? null : accounts.get(email.trim().toLowerCase(Locale.ROOT));
        if (account == null || !account.password.equals(password)) {
            payload.customerUserErrors.add(new Storefront.CustomerUserError("password", "Unidentified customer"));
            return payload;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        payload.customerAccessToken = new Storefront.CustomerAccessToken(token, Instant.now().plus(30, ChronoUnit.DAYS).toString());
        return payload;
    }

    synchronized Storefront.CustomerRecoverPayload recover(String email) {
        Storefront.CustomerRecoverPayload payload = new Storefront.CustomerRecoverPayload();
        if (email == null || !accounts.containsKey(email.trim().toLowerCase(Locale.ROOT))) {
            payload.customerUserErrors.add(new Storefront.CustomerUserError("email", "Could not find customer"));
        }
        return payload;
    }

    /** The customer of the token, with at most addressLimit addresses; null for an unknown token. */
    synchronized Storefront.Customer customer(String token, int addressLimit) {
        Account account = tokens.get(token);
        if (account == null) {
            return null;
        }
        Storefront.Customer answer = account.customer;
        answer.addresses = new Storefront.MailingAddressConnection();
        for (Storefront.MailingAddress address : account.addresses) {
            if (answer.addresses.edges.size() < addressLimit) {
                answer.addresses.edges.add(new Storefront.MailingAddressEdge(address));
            }
        }
        answer.defaultAddress = account.addresses.isEmpty() ? null : account.addresses.get(0);
        return answer;
    }

    synchronized Storefront.CustomerUpdatePayload updateCustomer(String token, Storefront.CustomerUpdateInput input) {
        Storefront.CustomerUpdatePayload payload = new Storefront.CustomerUpdatePayload();
        Account account = tokens.get(token);
        if (account == null) {
            payload.customerUserErrors.add(new Storefront.CustomerUserError("customerAccessToken", "Invalid customer access token"));
            return payload;
        }
        if (input.firstName != null) account.customer.firstName = input.firstName;
        if (input.lastName != null) account.customer.lastName = input.lastName;
        if (input.phone != null) account.customer.phone = input.phone;
        payload.customer = account.customer;
        return payload;
    }

    /** Adds the address (id null) or replaces the customer's address of that id. */
    synchronized <P extends Storefront.Payload> P saveAddress(String token, ID id, Storefront.MailingAddressInput input, P payload) {
        Account account = tokens.get(token);
        int index = account == null || id == null ? -1 : indexOf(account, id);
        if (account == null) {
            payload.customerUserErrors.add(new Storefront.CustomerUserError("customerAccessToken", "Invalid customer access token"));
        } else if (id != null && index < 0) {
            payload.customerUserErrors.add(new Storefront.CustomerUserError("id", "Address does not exist"));
        } else if (input.address1 == null || input.address1.trim().isEmpty()) {
            payload.customerUserErrors.add(new Storefront.CustomerUserError("address1", "Address1 can't be blank"));
        } else {
            Storefront.MailingAddress address = new Storefront.MailingAddress();
            address.id = id != null ? id : new ID("gid://shopify/MailingAddress/" + nextId++);
            address.firstName = input.firstName;
            address.lastName = input.lastName;
            address.address1 = input.address1;
            address.address2 = input.address2;
            address.city = input.city;
            address.province = input.province;
            address.country = input.country;
            address.zip = input.zip;
            address.phone = input.phone;
            address.countryCodeV2 = countryCode(input.country);
            if (index < 0) account.addresses.add(address); else account.addresses.set(index, address);
            payload.customerAddress = address;
        }
        return payload;
    }

    synchronized Storefront.CustomerAddressDeletePayload deleteAddress(String token, ID id) {
        Storefront.CustomerAddressDeletePayload payload = new Storefront.CustomerAddressDeletePayload();
        Account account = tokens.get(token);
        int index = account == null ? -1 : indexOf(account, id);
        if (index < 0) {
            payload.customerUserErrors.add(new Storefront.CustomerUserError("id", "Address does not exist"));
        } else {
            account.addresses.remove(index);
            payload.deletedCustomerAddressId = id.toString();
        }
        return payload;
    }

    private static int indexOf(Account account, ID id) {
        for (int i = 0; i < account.addresses.size(); i++) {
            if (account.addresses.get(i).id.equals(id)) return i;
        }
        return -1;
    }

    /** The ISO code of a country given by name ("India") or by code ("IN"); null when unknown. */
    private static Storefront.CountryCode countryCode(String country) {
        if (country == null) return null;
        for (String code : Locale.getISOCountries()) {
            if (code.equalsIgnoreCase(country.trim())
                    || new Locale("", code).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(country.trim())) {
                return new Storefront.CountryCode(code);
            }
        }
        return null;
    }
}
