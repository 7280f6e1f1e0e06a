// Stand-in for the Shopify GraphQL support library's ID (not served at the version the app uses).
package com.shopify.graphql.support;

/** A Storefront object's id. */
public final class ID {
    private final String id;

    public ID(String id) {
        if (id == null) throw new IllegalArgumentException("id is null");
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ID && ((ID) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
