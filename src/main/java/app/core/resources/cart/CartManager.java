package app.core.resources.cart;

import android.content.Context;

import app.config.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopper's local cart. Every CartManager reads and writes the same list, which lasts as long
 * as the app runs.
 */
public class CartManager {
    private static final List<Product> ITEMS = new ArrayList<>();

    public CartManager(Context context) {
    }

    public List<Product> getItems() {
        return ITEMS;
    }
}
