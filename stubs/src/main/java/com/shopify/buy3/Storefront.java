// Stand-in for the Shopify Mobile Buy SDK's Storefront API classes (the served versions lack the
// API the app calls). Queries are built as the app builds them; GraphClient answers them from its
// in-memory shop (Shop). Only the members that the app calls are here.
package com.shopify.buy3;

import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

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

    // ---- Root queries: each records what the shop is asked, to be answered by GraphClient.
    public static final class QueryRootQuery {
        final List<BiConsumer<Shop, QueryRoot>> asks = new ArrayList<>();

        public QueryRootQuery customer(String customerAccessToken, CustomerQueryDefinition definition) {
            CustomerQuery selection = new CustomerQuery();
            definition.define(selection);
            asks.add((shop, root) -> root.customer = shop.customer(customerAccessToken, selection.addressLimit));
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

    // ---- Inputs.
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
        public CustomerCreateInput setAcceptsMarketing(Boolean acceptsMarketing) { return this; }
    }

    public static final class CustomerUpdateInput {
        String firstName;
        String lastName;
        String phone;

        public CustomerUpdateInput setFirstName(String firstName) { this.firstName = firstName; return this; }
        public CustomerUpdateInput setLastName(String lastName) { this.lastName = lastName; return this; }
        public CustomerUpdateInput setPhone(String phone) { this.phone = phone; return this; }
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

        public Customer getCustomer() { return customer; }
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
