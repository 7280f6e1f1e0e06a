// Stand-in for the Shopify Mobile Buy SDK's Storefront API classes (the served versions lack the
// API the app calls). Queries are built as the app builds them; GraphClient answers them from its
// in-memory shop (Shop): customers and their addresses, and checkouts. Only the members that the
// app calls are here.
package com.shopify.buy3;

import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Imitates the Storefront query builders and answer types, but builds no GraphQL text: each root
 * or mutation call runs its selection callback at once, then adds to its builder's asks a lambda
 * that GraphClient later runs against its in-memory Shop to fill a QueryRoot or Mutation, where
 * the SDK sends the built query to the server and parses its reply. Selection calls other than
 * addresses record nothing. Answer objects have package-private fields set by the shop and public
 * getters for the app.
 */
public final class Storefront {
    private Storefront() {
    }

    public static QueryRootQuery query(QueryRootQueryDefinition definition) {
        QueryRootQuery query = new QueryRootQuery();
        definition.define(query);
        return query;
    }

    public static MutationQuery mutation(MutationQueryDefinition definition) {
        MutationQuery query = new MutationQuery();
        definition.define(query);
        return query;
    }

    // ---- Definitions: each fills in one query builder.
    public interface QueryRootQueryDefinition { void define(QueryRootQuery query); }
    public interface MutationQueryDefinition { void define(MutationQuery query); }
    public interface CustomerQueryDefinition { void define(CustomerQuery query); }
    public interface CustomerAccessTokenQueryDefinition { void define(CustomerAccessTokenQuery query); }
    public interface CustomerUserErrorQueryDefinition { void define(CustomerUserErrorQuery query); }
    public interface CustomerAccessTokenCreatePayloadQueryDefinition { void define(CustomerAccessTokenCreatePayloadQuery query); }
    public interface CustomerRecoverPayloadQueryDefinition { void define(CustomerRecoverPayloadQuery query); }
    public interface CustomerCreatePayloadQueryDefinition { void define(CustomerCreatePayloadQuery query); }
    public interface CustomerUpdatePayloadQueryDefinition { void define(CustomerUpdatePayloadQuery query); }
    public interface CustomerAddressCreatePayloadQueryDefinition { void define(CustomerAddressCreatePayloadQuery query); }
    public interface CustomerAddressUpdatePayloadQueryDefinition { void define(CustomerAddressUpdatePayloadQuery query); }
    public interface CustomerAddressDeletePayloadQueryDefinition { void define(CustomerAddressDeletePayloadQuery query); }
    public interface MailingAddressQueryDefinition { void define(MailingAddressQuery query); }
    public interface MailingAddressConnectionQueryDefinition { void define(MailingAddressConnectionQuery query); }
    public interface MailingAddressEdgeQueryDefinition { void define(MailingAddressEdgeQuery query); }
    public interface CheckoutPayloadQueryDefinition { void define(CheckoutPayloadQuery query); }
    public interface CheckoutQueryDefinition { void define(CheckoutQuery query); }
    public interface CheckoutUserErrorQueryDefinition { void define(CheckoutUserErrorQuery query); }
    public interface MoneyV2QueryDefinition { void define(MoneyV2Query query); }
    public interface AppliedGiftCardQueryDefinition { void define(AppliedGiftCardQuery query); }
    public interface PaymentQueryDefinition { void define(PaymentQuery query); }
    public interface NodeQueryDefinition { void define(NodeQuery query); }
    public interface AvailableShippingRatesQueryDefinition { void define(AvailableShippingRatesQuery query); }
    public interface ShippingRateQueryDefinition { void define(ShippingRateQuery query); }
    public interface OrderQueryDefinition { void define(OrderQuery query); }

    // ---- Root queries: each records what the shop is asked, to be answered by GraphClient.
    public static final class QueryRootQuery {
        final List<BiConsumer<Shop, QueryRoot>> asks = new ArrayList<>();

        public QueryRootQuery customer(String customerAccessToken, CustomerQueryDefinition definition) {
            CustomerQuery selection = new CustomerQuery();
            definition.define(selection);
            // Only the address limit from the selection reaches the shop, so the customer comes
            // back with every field filled whatever was selected.
            asks.add((shop, root) -> root.customer = shop.customer(customerAccessToken, selection.addressLimit));
            return this;
        }

        public QueryRootQuery node(ID id, NodeQueryDefinition definition) {
            definition.define(new NodeQuery());
            // Any id is looked up as a checkout in this stub, while the SDK's node field can
            // return an object of any node type.
            asks.add((shop, root) -> root.node = shop.checkout(id));
            return this;
        }
    }

    public static final class MutationQuery {
        final List<BiConsumer<Shop, Mutation>> asks = new ArrayList<>();

        public MutationQuery customerAccessTokenCreate(CustomerAccessTokenCreateInput input, CustomerAccessTokenCreatePayloadQueryDefinition definition) {
            definition.define(new CustomerAccessTokenCreatePayloadQuery());
            asks.add((shop, m) -> m.customerAccessTokenCreate = shop.createAccessToken(input.email, input.password));
            return this;
        }

        public MutationQuery customerRecover(String email, CustomerRecoverPayloadQueryDefinition definition) {
            definition.define(new CustomerRecoverPayloadQuery());
            asks.add((shop, m) -> m.customerRecover = shop.recover(email));
            return this;
        }

        public MutationQuery customerCreate(CustomerCreateInput input, CustomerCreatePayloadQueryDefinition definition) {
            definition.define(new CustomerCreatePayloadQuery());
            asks.add((shop, m) -> m.customerCreate = shop.createCustomer(input));
            return this;
        }

        public MutationQuery customerUpdate(String customerAccessToken, CustomerUpdateInput input, CustomerUpdatePayloadQueryDefinition definition) {
            definition.define(new CustomerUpdatePayloadQuery());
            asks.add((shop, m) -> m.customerUpdate = shop.updateCustomer(customerAccessToken, input));
            return this;
        }

        public MutationQuery customerAddressCreate(String customerAccessToken, MailingAddressInput address, CustomerAddressCreatePayloadQueryDefinition definition) {
            definition.define(new CustomerAddressCreatePayloadQuery());
            asks.add((shop, m) -> m.customerAddressCreate = shop.saveAddress(customerAccessToken, null, address, new CustomerAddressCreatePayload()));
            return this;
        }

        public MutationQuery customerAddressUpdate(String customerAccessToken, ID id, MailingAddressInput address, CustomerAddressUpdatePayloadQueryDefinition definition) {
            definition.define(new CustomerAddressUpdatePayloadQuery());
            asks.add((shop, m) -> m.customerAddressUpdate = shop.saveAddress(customerAccessToken, id, address, new CustomerAddressUpdatePayload()));
            return this;
        }

        public MutationQuery customerAddressDelete(ID id, String customerAccessToken, CustomerAddressDeletePayloadQueryDefinition definition) {
            definition.define(new CustomerAddressDeletePayloadQuery());
            asks.add((shop, m) -> m.customerAddressDelete = shop.deleteAddress(customerAccessToken, id));
            return this;
        }

        public MutationQuery checkoutCreate(CheckoutCreateInput input, CheckoutPayloadQueryDefinition definition) {
            definition.define(new CheckoutPayloadQuery());
            asks.add((shop, m) -> m.checkoutCreate = shop.createCheckout(input, new CheckoutCreatePayload()));
            return this;
        }

        public MutationQuery checkoutGiftCardsAppend(List<String> giftCardCodes, ID checkoutId, CheckoutPayloadQueryDefinition definition) {
            definition.define(new CheckoutPayloadQuery());
            asks.add((shop, m) -> m.checkoutGiftCardsAppend = shop.appendGiftCards(checkoutId, giftCardCodes, new CheckoutGiftCardsAppendPayload()));
            return this;
        }

        public MutationQuery checkoutDiscountCodeApplyV2(String discountCode, ID checkoutId, CheckoutPayloadQueryDefinition definition) {
            definition.define(new CheckoutPayloadQuery());
            asks.add((shop, m) -> m.checkoutDiscountCodeApplyV2 = shop.applyDiscount(checkoutId, discountCode, new CheckoutDiscountCodeApplyV2Payload()));
            return this;
        }

        public MutationQuery checkoutDiscountCodeRemove(ID checkoutId, CheckoutPayloadQueryDefinition definition) {
            definition.define(new CheckoutPayloadQuery());
            asks.add((shop, m) -> m.checkoutDiscountCodeRemove = shop.applyDiscount(checkoutId, null, new CheckoutDiscountCodeRemovePayload()));
            return this;
        }

        public MutationQuery checkoutShippingLineUpdate(ID checkoutId, String shippingRateHandle, CheckoutPayloadQueryDefinition definition) {
            definition.define(new CheckoutPayloadQuery());
            asks.add((shop, m) -> m.checkoutShippingLineUpdate = shop.updateShippingLine(checkoutId, shippingRateHandle, new CheckoutShippingLineUpdatePayload()));
            return this;
        }

        public MutationQuery checkoutCompleteWithTokenizedPaymentV2(ID checkoutId, TokenizedPaymentInputV2 payment, CheckoutPayloadQueryDefinition definition) {
            definition.define(new CheckoutPayloadQuery());
            asks.add((shop, m) -> m.checkoutCompleteWithTokenizedPaymentV2 = shop.completePayment(checkoutId, payment, new CheckoutCompleteWithTokenizedPaymentV2Payload()));
            return this;
        }
    }

    // ---- Field selections. The shop answers every field, so these only keep what the answer
    // depends on (the number of addresses asked for).
    public static final class CustomerQuery {
        int addressLimit = Integer.MAX_VALUE;

        public CustomerQuery firstName() { return this; }
        public CustomerQuery lastName() { return this; }
        public CustomerQuery email() { return this; }
        public CustomerQuery phone() { return this; }
        public CustomerQuery id() { return this; }

        public CustomerQuery defaultAddress(MailingAddressQueryDefinition definition) {
            definition.define(new MailingAddressQuery());
            return this;
        }

        public CustomerQuery addresses(AddressesArgumentsDefinition arguments, MailingAddressConnectionQueryDefinition definition) {
            AddressesArguments chosen = new AddressesArguments();
            arguments.define(chosen);
            addressLimit = chosen.first == null ? Integer.MAX_VALUE : chosen.first;
            definition.define(new MailingAddressConnectionQuery());
            return this;
        }

        public interface AddressesArgumentsDefinition { void define(AddressesArguments arguments); }

        public static final class AddressesArguments {
            Integer first;

            public AddressesArguments first(Integer count) {
                first = count;
                return this;
            }
        }
    }

    public static final class MailingAddressQuery {
        public MailingAddressQuery firstName() { return this; }
        public MailingAddressQuery lastName() { return this; }
        public MailingAddressQuery address1() { return this; }
        public MailingAddressQuery address2() { return this; }
        public MailingAddressQuery city() { return this; }
        public MailingAddressQuery province() { return this; }
        public MailingAddressQuery country() { return this; }
        public MailingAddressQuery countryCodeV2() { return this; }
        public MailingAddressQuery zip() { return this; }
        public MailingAddressQuery phone() { return this; }
        public MailingAddressQuery name() { return this; }
    }

    public static final class MailingAddressConnectionQuery {
        public MailingAddressConnectionQuery edges(MailingAddressEdgeQueryDefinition definition) {
            definition.define(new MailingAddressEdgeQuery());
            return this;
        }
    }

    public static final class MailingAddressEdgeQuery {
        public MailingAddressEdgeQuery node(MailingAddressQueryDefinition definition) {
            definition.define(new MailingAddressQuery());
            return this;
        }
    }

    public static final class CustomerAccessTokenQuery {
        public CustomerAccessTokenQuery accessToken() { return this; }
        public CustomerAccessTokenQuery expiresAt() { return this; }
    }

    public static final class CustomerUserErrorQuery {
        public CustomerUserErrorQuery field() { return this; }
        public CustomerUserErrorQuery message() { return this; }
    }

    /** The payload selections shared by the customer mutations. */
    public abstract static class PayloadQuery<Q extends PayloadQuery<Q>> {
        @SuppressWarnings("unchecked")
        public Q customerUserErrors(CustomerUserErrorQueryDefinition definition) {
            definition.define(new CustomerUserErrorQuery());
            return (Q) this;
        }

        @SuppressWarnings("unchecked")
        public Q customer(CustomerQueryDefinition definition) {
            definition.define(new CustomerQuery());
            return (Q) this;
        }

        @SuppressWarnings("unchecked")
        public Q customerAddress(MailingAddressQueryDefinition definition) {
            definition.define(new MailingAddressQuery());
            return (Q) this;
        }
    }

    public static final class CustomerAccessTokenCreatePayloadQuery extends PayloadQuery<CustomerAccessTokenCreatePayloadQuery> {
        public CustomerAccessTokenCreatePayloadQuery customerAccessToken(CustomerAccessTokenQueryDefinition definition) {
            definition.define(new CustomerAccessTokenQuery());
            return this;
        }
    }

    public static final class CustomerRecoverPayloadQuery extends PayloadQuery<CustomerRecoverPayloadQuery> {
    }

    public static final class CustomerCreatePayloadQuery extends PayloadQuery<CustomerCreatePayloadQuery> {
    }

    public static final class CustomerUpdatePayloadQuery extends PayloadQuery<CustomerUpdatePayloadQuery> {
    }

    public static final class CustomerAddressCreatePayloadQuery extends PayloadQuery<CustomerAddressCreatePayloadQuery> {
    }

    public static final class CustomerAddressUpdatePayloadQuery extends PayloadQuery<CustomerAddressUpdatePayloadQuery> {
    }

    public static final class CustomerAddressDeletePayloadQuery extends PayloadQuery<CustomerAddressDeletePayloadQuery> {
        public CustomerAddressDeletePayloadQuery deletedCustomerAddressId() { return this; }
    }

    /** The selections of the checkout mutations' payloads. */
    public static final class CheckoutPayloadQuery {
        public CheckoutPayloadQuery checkout(CheckoutQueryDefinition definition) {
            definition.define(new CheckoutQuery());
            return this;
        }

        public CheckoutPayloadQuery checkoutUserErrors(CheckoutUserErrorQueryDefinition definition) {
            definition.define(new CheckoutUserErrorQuery());
            return this;
        }

        public CheckoutPayloadQuery payment(PaymentQueryDefinition definition) {
            definition.define(new PaymentQuery());
            return this;
        }
    }

    public static final class CheckoutQuery {
        public CheckoutQuery webUrl() { return this; }
        public CheckoutQuery note() { return this; }
        public CheckoutQuery taxesIncluded() { return this; }
        public CheckoutQuery ready() { return this; }

        public CheckoutQuery totalPriceV2(MoneyV2QueryDefinition definition) {
            definition.define(new MoneyV2Query());
            return this;
        }

        public CheckoutQuery totalTaxV2(MoneyV2QueryDefinition definition) {
            definition.define(new MoneyV2Query());
            return this;
        }

        public CheckoutQuery appliedGiftCards(AppliedGiftCardQueryDefinition definition) {
            definition.define(new AppliedGiftCardQuery());
            return this;
        }

        public CheckoutQuery availableShippingRates(AvailableShippingRatesQueryDefinition definition) {
            definition.define(new AvailableShippingRatesQuery());
            return this;
        }

        public CheckoutQuery order(OrderQueryDefinition definition) {
            definition.define(new OrderQuery());
            return this;
        }
    }

    public static final class CheckoutUserErrorQuery {
        public CheckoutUserErrorQuery field() { return this; }
        public CheckoutUserErrorQuery message() { return this; }
    }

    public static final class MoneyV2Query {
        public MoneyV2Query amount() { return this; }
    }

    public static final class AppliedGiftCardQuery {
        public AppliedGiftCardQuery amountUsedV2(MoneyV2QueryDefinition definition) {
            definition.define(new MoneyV2Query());
            return this;
        }
    }

    public static final class PaymentQuery {
        public PaymentQuery ready() { return this; }
    }

    public static final class NodeQuery {
        public NodeQuery onCheckout(CheckoutQueryDefinition definition) {
            definition.define(new CheckoutQuery());
            return this;
        }
    }

    public static final class AvailableShippingRatesQuery {
        public AvailableShippingRatesQuery ready() { return this; }

        public AvailableShippingRatesQuery shippingRates(ShippingRateQueryDefinition definition) {
            definition.define(new ShippingRateQuery());
            return this;
        }
    }

    public static final class ShippingRateQuery {
        public ShippingRateQuery handle() { return this; }
        public ShippingRateQuery title() { return this; }

        public ShippingRateQuery priceV2(MoneyV2QueryDefinition definition) {
            definition.define(new MoneyV2Query());
            return this;
        }
    }

    public static final class OrderQuery {
        public OrderQuery id() { return this; }
    }

    // ---- Inputs.
    public static final class AttributeInput {
        final String key;
        final String value;

        public AttributeInput(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static final class CheckoutLineItemInput {
        final int quantity;
        final ID variantId;
        List<AttributeInput> customAttributes = new ArrayList<>();

        public CheckoutLineItemInput(int quantity, ID variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }

        public CheckoutLineItemInput setCustomAttributes(List<AttributeInput> customAttributes) {
            this.customAttributes = customAttributes;
            return this;
        }
    }

    public static final class CheckoutCreateInput {
        String email;
        MailingAddressInput shippingAddress;
        String note;
        List<CheckoutLineItemInput> lineItems = new ArrayList<>();
        List<AttributeInput> customAttributes = new ArrayList<>();

        public CheckoutCreateInput setEmail(String email) { this.email = email; return this; }
        public CheckoutCreateInput setShippingAddress(MailingAddressInput address) { this.shippingAddress = address; return this; }
        /**
         * The flag is ignored in this stub, unlike the SDK, where it sets the input's
         * allowPartialAddresses field.
         */
        public CheckoutCreateInput setAllowPartialAddresses(Boolean allow) { return this; }
        public CheckoutCreateInput setNote(String note) { this.note = note; return this; }
        public CheckoutCreateInput setLineItems(List<CheckoutLineItemInput> lineItems) { this.lineItems = lineItems; return this; }
        public CheckoutCreateInput setCustomAttributes(List<AttributeInput> attributes) { this.customAttributes = attributes; return this; }
    }

    /** A payment that a payment service has tokenized, with the amount to charge. */
    public static final class TokenizedPaymentInputV2 {
        final String amount;
        final String idempotencyKey;
        final String paymentData;

        public TokenizedPaymentInputV2(String amount, String idempotencyKey, String paymentData) {
            this.amount = amount;
            this.idempotencyKey = idempotencyKey;
            this.paymentData = paymentData;
        }
    }

    public static final class CustomerAccessTokenCreateInput {
        final String email;
        final String password;

        public CustomerAccessTokenCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    public static final class CustomerCreateInput {
        final String email;
        final String password;
        String firstName;
        String lastName;

        public CustomerCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        public CustomerCreateInput setFirstName(String firstName) { this.firstName = firstName; return this; }
        public CustomerCreateInput setLastName(String lastName) { this.lastName = lastName; return this; }
        /**
         * The value is ignored in this stub, unlike the SDK, where it sets the input's
         * acceptsMarketing field.
         */
        public CustomerCreateInput setAcceptsMarketing(Boolean acceptsMarketing) { return this; }
    }

    public static final class CustomerUpdateInput {
        String firstName;
        String lastName;
        String phone;

        public CustomerUpdateInput setFirstName(String firstName) { this.firstName = firstName; return this; }
        public CustomerUpdateInput setLastName(String lastName) { this.lastName = lastName; return this; }
        public CustomerUpdateInput setPhone(String phone) { this.phone = phone; return this; }
        /**
         * The value is ignored in this stub, unlike the SDK, where it sets the update's
         * acceptsMarketing field.
         */
        public CustomerUpdateInput setAcceptsMarketing(Boolean acceptsMarketing) { return this; }
    }

    public static final class MailingAddressInput {
        String firstName, lastName, company, address1, address2, city, province, country, zip, phone;

        public MailingAddressInput setFirstName(String value) { firstName = value; return this; }
        public MailingAddressInput setLastName(String value) { lastName = value; return this; }
        public MailingAddressInput setCompany(String value) { company = value; return this; }
        public MailingAddressInput setAddress1(String value) { address1 = value; return this; }
        public MailingAddressInput setAddress2(String value) { address2 = value; return this; }
        public MailingAddressInput setCity(String value) { city = value; return this; }
        public MailingAddressInput setProvince(String value) { province = value; return this; }
        public MailingAddressInput setCountry(String value) { country = value; return this; }
        public MailingAddressInput setZip(String value) { zip = value; return this; }
        public MailingAddressInput setPhone(String value) { phone = value; return this; }
    }

    // ---- Answers.
    public static final class QueryRoot {
        Customer customer;
        Object node;

        public Customer getCustomer() { return customer; }
        public Object getNode() { return node; }
    }

    public static final class Mutation {
        CustomerAccessTokenCreatePayload customerAccessTokenCreate;
        CustomerRecoverPayload customerRecover;
        CustomerCreatePayload customerCreate;
        CustomerUpdatePayload customerUpdate;
        CustomerAddressCreatePayload customerAddressCreate;
        CustomerAddressUpdatePayload customerAddressUpdate;
        CustomerAddressDeletePayload customerAddressDelete;

        public CustomerAccessTokenCreatePayload getCustomerAccessTokenCreate() { return customerAccessTokenCreate; }
        public CustomerRecoverPayload getCustomerRecover() { return customerRecover; }
        public CustomerCreatePayload getCustomerCreate() { return customerCreate; }
        public CustomerUpdatePayload getCustomerUpdate() { return customerUpdate; }
        public CustomerAddressCreatePayload getCustomerAddressCreate() { return customerAddressCreate; }
        public CustomerAddressUpdatePayload getCustomerAddressUpdate() { return customerAddressUpdate; }
        public CustomerAddressDeletePayload getCustomerAddressDelete() { return customerAddressDelete; }

        CheckoutCreatePayload checkoutCreate;
        CheckoutGiftCardsAppendPayload checkoutGiftCardsAppend;
        CheckoutDiscountCodeApplyV2Payload checkoutDiscountCodeApplyV2;
        CheckoutDiscountCodeRemovePayload checkoutDiscountCodeRemove;
        CheckoutShippingLineUpdatePayload checkoutShippingLineUpdate;
        CheckoutCompleteWithTokenizedPaymentV2Payload checkoutCompleteWithTokenizedPaymentV2;

        public CheckoutCreatePayload getCheckoutCreate() { return checkoutCreate; }
        public CheckoutGiftCardsAppendPayload getCheckoutGiftCardsAppend() { return checkoutGiftCardsAppend; }
        public CheckoutDiscountCodeApplyV2Payload getCheckoutDiscountCodeApplyV2() { return checkoutDiscountCodeApplyV2; }
        public CheckoutDiscountCodeRemovePayload getCheckoutDiscountCodeRemove() { return checkoutDiscountCodeRemove; }
        public CheckoutShippingLineUpdatePayload getCheckoutShippingLineUpdate() { return checkoutShippingLineUpdate; }
        public CheckoutCompleteWithTokenizedPaymentV2Payload getCheckoutCompleteWithTokenizedPaymentV2() { return checkoutCompleteWithTokenizedPaymentV2; }
    }

    public static final class CheckoutUserError {
        final String field;
        final String message;

        CheckoutUserError(String field, String message) {
            this.field = field;
            this.message = message;
        }

        public String getMessage() { return message; }
    }

    /** What every checkout mutation answers with: the user errors, and the checkout as it now is. */
    public abstract static class CheckoutPayload {
        List<CheckoutUserError> checkoutUserErrors = new ArrayList<>();
        Checkout checkout;

        public List<CheckoutUserError> getCheckoutUserErrors() { return checkoutUserErrors; }
        public Checkout getCheckout() { return checkout; }
    }

    public static final class CheckoutCreatePayload extends CheckoutPayload {
    }

    public static final class CheckoutGiftCardsAppendPayload extends CheckoutPayload {
    }

    public static final class CheckoutDiscountCodeApplyV2Payload extends CheckoutPayload {
    }

    public static final class CheckoutDiscountCodeRemovePayload extends CheckoutPayload {
    }

    public static final class CheckoutShippingLineUpdatePayload extends CheckoutPayload {
    }

    public static final class CheckoutCompleteWithTokenizedPaymentV2Payload extends CheckoutPayload {
        Payment payment;

        public Payment getPayment() { return payment; }
    }

    public static final class MoneyV2 {
        final String amount;

        MoneyV2(double amount) {
            this.amount = String.format(java.util.Locale.US, "%.2f", amount);
        }

        public String getAmount() { return amount; }
    }

    public static final class Checkout {
        ID id;
        String webUrl;
        String note;
        boolean taxesIncluded;
        MoneyV2 totalPriceV2;
        MoneyV2 totalTaxV2;
        boolean ready;
        List<AppliedGiftCard> appliedGiftCards = new ArrayList<>();
        AvailableShippingRates availableShippingRates;
        Order order;

        public ID getId() { return id; }
        public String getWebUrl() { return webUrl; }
        public String getNote() { return note; }
        public Boolean getTaxesIncluded() { return taxesIncluded; }
        public MoneyV2 getTotalPriceV2() { return totalPriceV2; }
        public MoneyV2 getTotalTaxV2() { return totalTaxV2; }
        public Boolean getReady() { return ready; }
        public List<AppliedGiftCard> getAppliedGiftCards() { return appliedGiftCards; }
        public AvailableShippingRates getAvailableShippingRates() { return availableShippingRates; }
        public Order getOrder() { return order; }
    }

    public static final class AppliedGiftCard {
        ID id;
        MoneyV2 amountUsedV2;

        public ID getId() { return id; }
        public MoneyV2 getAmountUsedV2() { return amountUsedV2; }
    }

    public static final class AvailableShippingRates {
        List<ShippingRate> shippingRates = new ArrayList<>();

        public List<ShippingRate> getShippingRates() { return shippingRates; }
    }

    public static final class ShippingRate {
        String handle;
        String title;
        MoneyV2 priceV2;

        public String getHandle() { return handle; }
        public String getTitle() { return title; }
        public MoneyV2 getPriceV2() { return priceV2; }
    }

    public static final class Payment {
        boolean ready;
        String errorMessage;

        public Boolean getReady() { return ready; }
        public String getErrorMessage() { return errorMessage; }
    }

    public static final class Order {
        ID id;

        public ID getId() { return id; }
    }

    public static final class CustomerUserError {
        final String field;
        final String message;

        CustomerUserError(String field, String message) {
            this.field = field;
            this.message = message;
        }

        public String getMessage() { return message; }
    }

    /** What every customer mutation answers with: the user errors, and on success its object. */
    public abstract static class Payload {
        List<CustomerUserError> customerUserErrors = new ArrayList<>();
        Customer customer;
        MailingAddress customerAddress;

        public List<CustomerUserError> getCustomerUserErrors() { return customerUserErrors; }
    }

    public static final class CustomerAccessTokenCreatePayload extends Payload {
        CustomerAccessToken customerAccessToken;

        public CustomerAccessToken getCustomerAccessToken() { return customerAccessToken; }
    }

    public static final class CustomerRecoverPayload extends Payload {
    }

    public static final class CustomerCreatePayload extends Payload {
        public Customer getCustomer() { return customer; }
    }

    public static final class CustomerUpdatePayload extends Payload {
        public Customer getCustomer() { return customer; }
    }

    public static final class CustomerAddressCreatePayload extends Payload {
        public MailingAddress getCustomerAddress() { return customerAddress; }
    }

    public static final class CustomerAddressUpdatePayload extends Payload {
        public MailingAddress getCustomerAddress() { return customerAddress; }
    }

    public static final class CustomerAddressDeletePayload extends Payload {
        String deletedCustomerAddressId;

        public String getDeletedCustomerAddressId() { return deletedCustomerAddressId; }
    }

    public static final class CustomerAccessToken {
        final String accessToken;
        final String expiresAt;

        CustomerAccessToken(String accessToken, String expiresAt) {
            this.accessToken = accessToken;
            this.expiresAt = expiresAt;
        }

        public String getAccessToken() { return accessToken; }
        public String getExpiresAt() { return expiresAt; }
    }

    public static final class Customer {
        ID id;
        String email, firstName, lastName, phone;
        MailingAddress defaultAddress;
        MailingAddressConnection addresses;

        public ID getId() { return id; }
        public String getEmail() { return email; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
        public String getPhone() { return phone; }
        public MailingAddress getDefaultAddress() { return defaultAddress; }
        public MailingAddressConnection getAddresses() { return addresses; }
    }

    public static final class MailingAddressConnection {
        final List<MailingAddressEdge> edges = new ArrayList<>();

        public List<MailingAddressEdge> getEdges() { return edges; }
    }

    public static final class MailingAddressEdge {
        final MailingAddress node;

        MailingAddressEdge(MailingAddress node) {
            this.node = node;
        }

        public MailingAddress getNode() { return node; }
    }

    public static final class MailingAddress {
        ID id;
        String firstName, lastName, address1, address2, city, province, country, zip, phone;
        CountryCode countryCodeV2;

        public ID getId() { return id; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
        public String getAddress1() { return address1; }
        public String getAddress2() { return address2; }
        public String getCity() { return city; }
        public String getProvince() { return province; }
        public String getCountry() { return country; }
        public String getZip() { return zip; }
        public String getPhone() { return phone; }
        public CountryCode getCountryCodeV2() { return countryCodeV2; }
    }

    /** A country's two-letter ISO code. */
    public static final class CountryCode {
        final String code;

        CountryCode(String code) {
            this.code = code;
        }

        @Override
        public String toString() { return code; }
    }
}
