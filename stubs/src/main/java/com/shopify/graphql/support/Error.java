// Stand-in for the Shopify GraphQL support library's Error (not served at the version the app uses).
package com.shopify.graphql.support;

/** A top-level error of a GraphQL answer. */
public final class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
