// Stand-in for the Shopify Storefront server: an in-memory shop of customers, their access tokens
// and their addresses, and of checkouts priced from the store's products and checkout settings in
// the backend stand-in's store data, answering the queries and mutations that GraphClient hands it.
package com.shopify.buy3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shopify.graphql.support.ID;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Shop {
    private static final Map<String, Shop> SHOPS = new HashMap<>();

    private final String domain;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<ID, Sale> checkouts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private int nextId = 1;

    /** The shop of a store domain; it lasts as long as the app runs. */
    static synchronized Shop of(String domain) {
        return SHOPS.computeIfAbsent(domain.toLowerCase(Locale.ROOT), Shop::new);
    }

    private Shop(String domain) {
        this.domain = domain;
    }

    /** A checkout and what it is priced from. */
    private static final class Sale {
        final Storefront.Checkout checkout = new Storefront.Checkout();
        double subtotal;
        double shipping;
        double discountPercentage;
        double giftCardBalance;
    }

    /** The store data of this shop's domain, read once. */
    private JsonObject store;

    /** The store data of the store with this shop's domain (its products and checkout settings). */
    private JsonObject store() {
        if (store != null) {
            return store;
        }
        try (InputStream in = Shop.class.getResourceAsStream("/stubs/backend/store-data.json")) {
            JsonObject stores = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("stores");
            for (Map.Entry<String, JsonElement> entry : stores.entrySet()) {
                JsonObject data = entry.getValue().getAsJsonObject().getAsJsonObject("storedata");
                if (data.has("shopify_domain") && data.get("shopify_domain").getAsString().equalsIgnoreCase(domain)) {
                    store = data;
                    return store;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new IllegalStateException("No store at " + domain);
    }

    /** The variant that a Storefront id (base64 of "gid://shopify/ProductVariant/N") names; null when none. */
    private JsonObject variant(ID id) {
        String gid = new String(Base64.getMimeDecoder().decode(id.toString()), StandardCharsets.UTF_8);
        String number = gid.substring(gid.lastIndexOf('/') + 1);
        for (JsonElement product : store().getAsJsonArray("products")) {
            for (JsonElement variant : product.getAsJsonObject().getAsJsonArray("variants")) {
                if (variant.getAsJsonObject().get("id").getAsString().equals(number)) {
                    return variant.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A new checkout of the line items, at the store's prices; each line must be in stock. */
    synchronized Storefront.CheckoutCreatePayload createCheckout(Storefront.CheckoutCreateInput input, Storefront.CheckoutCreatePayload payload) {
        Sale sale = new Sale();
        for (Storefront.CheckoutLineItemInput line : input.lineItems) {
            JsonObject variant = variant(line.variantId);
            if (variant == null) {
                payload.checkoutUserErrors.add(new Storefront.CheckoutUserError("lineItems", "Variant is invalid"));
            } else if ("deny".equals(variant.get("inventory_policy").getAsString()) && line.quantity > variant.get("inventory_quantity").getAsInt()) {
                payload.checkoutUserErrors.add(new Storefront.CheckoutUserError("lineItems", "There are only " + variant.get("inventory_quantity").getAsInt() + " left of " + variant.get("sku").getAsString()));
            } else {
                sale.subtotal += line.quantity * variant.get("price").getAsDouble();
            }
        }
        if (input.lineItems.isEmpty()) {
            payload.checkoutUserErrors.add(new Storefront.CheckoutUserError("lineItems", "Line items can't be blank"));
        }
        if (!payload.checkoutUserErrors.isEmpty()) {
            return payload;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sale.checkout.id = new ID("gid://shopify/Checkout/" + token);
        sale.checkout.webUrl = "https://" + domain + "/checkouts/" + token;
        sale.checkout.note = input.note;
        // Here taxesIncluded is always true, and price() takes the tax out of the total; a real
        // shop sets this from its tax settings.
        sale.checkout.taxesIncluded = true;
        sale.checkout.availableShippingRates = new Storefront.AvailableShippingRates();
        for (JsonElement rate : store().getAsJsonObject("checkout").getAsJsonArray("shipping_rates")) {
            Storefront.ShippingRate shippingRate = new Storefront.ShippingRate();
            shippingRate.handle = rate.getAsJsonObject().get("handle").getAsString();
            shippingRate.title = rate.getAsJsonObject().get("title").getAsString();
            shippingRate.priceV2 = new Storefront.MoneyV2(rate.getAsJsonObject().get("price").getAsDouble());
            sale.checkout.availableShippingRates.shippingRates.add(shippingRate);
        }
        checkouts.put(sale.checkout.id, sale);
        price(sale);
        payload.checkout = sale.checkout;
        return payload;
    }

    /** The total less the discount, with shipping, tax included at the store's rate; a gift card pays what it can of it. */
    private void price(Sale sale) {
        double total = sale.subtotal * (1 - sale.discountPercentage / 100) + sale.shipping;
        double rate = store().getAsJsonObject("checkout").get("tax_rate").getAsDouble();
        sale.checkout.totalPriceV2 = new Storefront.MoneyV2(total);
        sale.checkout.totalTaxV2 = new Storefront.MoneyV2(total * rate / (1 + rate));
        for (Storefront.AppliedGiftCard card : sale.checkout.appliedGiftCards) {
            card.amountUsedV2 = new Storefront.MoneyV2(Math.min(sale.giftCardBalance, total));
        }
    }

    private Sale sale(ID id, Storefront.CheckoutPayload payload) {
        Sale sale = checkouts.get(id);
        if (sale == null) {
            payload.checkoutUserErrors.add(new Storefront.CheckoutUserError("checkoutId", "Checkout does not exist"));
        }
        return sale;
    }

    /** Applies a discount code of the store (code null: removes the one applied). */
    synchronized <P extends Storefront.CheckoutPayload> P applyDiscount(ID id, String code, P payload) {
        Sale sale = sale(id, payload);
        if (sale == null) return payload;
        JsonObject found = null;
        for (JsonElement discount : store().getAsJsonObject("checkout").getAsJsonArray("discount_codes")) {
            if (code != null && discount.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
                found = discount.getAsJsonObject();
            }
        }
        if (code != null && found == null) {
            payload.checkoutUserErrors.add(new Storefront.CheckoutUserError("discountCode", "Unable to find a valid discount matching the code entered"));
            return payload;
        }
        if (found != null && found.has("minimum_subtotal") && sale.subtotal < found.get("minimum_subtotal").getAsDouble()) {
            payload.checkoutUserErrors.add(new Storefront.CheckoutUserError("discountCode", "Your cart does not meet the requirements for the discount"));
            return payload;
        }
        sale.discountPercentage = found == null ? 0 : found.get("percentage").getAsDouble();
        price(sale);
        payload.checkout = sale.checkout;
        return payload;
    }

    /** Applies the store's gift cards by their codes. */
    synchronized Storefront.CheckoutGiftCardsAppendPayload appendGiftCards(ID id, List<String> codes, Storefront.CheckoutGiftCardsAppendPayload payload) {
        Sale sale = sale(id, payload);
        if (sale == null) return payload;
        for (String code : codes) {
            JsonObject found = null;
            for (JsonElement card : store().getAsJsonObject("checkout").getAsJsonArray("gift_cards")) {
                if (card.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
                    found = card.getAsJsonObject();
                }
            }
            if (found == null) {
                payload.checkoutUserErrors.add(new Storefront.CheckoutUserError("giftCardCodes", "Gift card code is invalid"));
                return payload;
            }
            Storefront.AppliedGiftCard card = new Storefront.AppliedGiftCard();
            card.id = new ID("gid://shopify/AppliedGiftCard/" + found.get("code").getAsString());
            sale.giftCardBalance = found.get("balance").getAsDouble();
            sale.checkout.appliedGiftCards.add(card);
        }
        price(sale);
        payload.checkout = sale.checkout;
        return payload;
    }

    /** Ships the checkout by one of its available rates. */
    synchronized Storefront.CheckoutShippingLineUpdatePayload updateShippingLine(ID id, String handle, Storefront.CheckoutShippingLineUpdatePayload payload) {
        Sale sale = sale(id, payload);
        if (sale == null) return payload;
        for (Storefront.ShippingRate rate : sale.checkout.availableShippingRates.shippingRates) {
            if (rate.handle.equals(handle)) {
                sale.shipping = Double.parseDouble(rate.priceV2.amount);
                price(sale);
                payload.checkout = sale.checkout;
                return payload;
            }
        }
        payload.checkoutUserErrors.add(new Storefront.CheckoutUserError("shippingRateHandle", "Shipping rate is invalid"));
        return payload;
    }

    /**
     * The payment step is a payment service, which can't be had here: the stand-in takes no
     * payment, so the checkout stays unpaid and has no order.
     */
    synchronized Storefront.CheckoutCompleteWithTokenizedPaymentV2Payload completePayment(ID id, Storefront.TokenizedPaymentInputV2 input, Storefront.CheckoutCompleteWithTokenizedPaymentV2Payload payload) {
        Sale sale = sale(id, payload);
        if (sale == null) return payload;
        payload.checkout = sale.checkout;
        payload.payment = new Storefront.Payment();
        payload.payment.ready = true;
        payload.payment.errorMessage = "The payment was not completed";
        return payload;
    }

    /**
     * For a test alone, which follows what comes after a payment: the checkout paid, as a payment
     * service would have it, and so an order, whose id is given back. No run pays.
     */
    public static String payForTest(String domain, String checkoutId) {
        Shop shop = of(domain);
        synchronized (shop) {
            Storefront.Checkout checkout = shop.checkouts.get(new ID(checkoutId)).checkout;
            checkout.order = new Storefront.Order();
            checkout.order.id = new ID("gid://shopify/Order/" + shop.nextId++);
            return checkout.order.id.toString();
        }
    }

    /** The checkout with this id; null when the shop has none. */
    synchronized Storefront.Checkout checkout(ID id) {
        Sale sale = checkouts.get(id);
        return sale == null ? null : sale.checkout;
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

    /**
     * Only an unknown email is reported, and nothing is sent; the real mutation emails the
     * customer a link to reset the password.
     */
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

    /**
     * Only the first name, last name and phone are taken from the input here; the real mutation
     * can also change the email and the password.
     */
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
