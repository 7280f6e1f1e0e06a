package app.core.resources.cart;

import android.content.Context;

import app.config.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Cart operations over the local cart (CartManager), each kept on the device. A cart line is one
 * product in one variant (its id and option title) with one set of custom attributes (a
 * subscription's, or none).
 */
public final class CartUtils {
    private CartUtils() {
    }

    /**
     * How many of this product, in its current variant, the cart holds; 0 when none.
     */
    public static Integer getCartQuantity(Product product, CartManager cart) {
        Product line = find(product, cart);
        // Returns 0 rather than null when the cart has no such line.
        return line == null ? 0 : line.quantity;
    }

    /**
     * Replaces the cart line of the item's product and variant with the item.
     */
    public static void updateCartItem(Product item) {
        // A null context is enough, since every CartManager shares one list.
        CartManager cart = new CartManager(null);
        Product line = find(item, cart);
        if (line != null) {
            // The item itself takes the line's place, so later changes to the item change the cart
            // line.
            cart.getItems().set(cart.getItems().indexOf(line), item);
            cart.save();
        }
    }

    /**
     * Puts the item in the cart: a new line, or the item's quantity more on the line it already
     * has. A product out of stock is not added, and false says so.
     */
    public static boolean addToCart(Product item, List<Product> items, Context context) {
        // The check runs before any change, so an out-of-stock item leaves the cart and the kept
        // copy untouched.
        if (!item.isStockAvailable) {
            return false;
        }
        // save() writes CartManager's shared list, so changes to items are kept only when items is
        // that list.
        for (Product line : items) {
            if (sameLine(line, item)) {
                // Quantities add up, so 2 on the line plus 3 added gives 5. Nothing here caps the
                // total at availableQuantity.
                line.quantity += item.quantity;
                new CartManager(context).save();
                return true;
            }
        }
        items.add(item);
        new CartManager(context).save();
        return true;
    }

    /**
     * The cart's products; with a campaign id, only those added from that campaign.
     */
    public static List<Product> getProducts(CartManager cart, String campaignId) {
        List<Product> products = new ArrayList<>();
        for (Product line : cart.getItems()) {
            // campaignId must not be null; "" selects every line.
            if (campaignId.isEmpty() || campaignId.equals(line.campaignId)) {
                products.add(line);
            }
        }
        return products;
    }

    /**
     * Whether the cart has a line of this product in this variant.
     */
    public static boolean isInCart(Product product, CartManager cart) {
        return find(product, cart) != null;
    }

    public static boolean isInCart(Product product) {
        return isInCart(product, new CartManager(null));
    }

    public static void deleteCartItem(Product item) {
        CartManager cart = new CartManager(null);
        // If there is no such line, remove(null) changes nothing, and the cart is saved unchanged.
        cart.getItems().remove(find(item, cart));
        cart.save();
    }

    private static Product find(Product product, CartManager cart) {
        for (Product line : cart.getItems()) {
            if (sameLine(line, product)) {
                return line;
            }
        }
        return null;
    }

    private static boolean sameLine(Product line, Product product) {
        // Custom attributes are compared by their JSON text. null matches only null, so a line
        // with null and one with {} count as different lines.
        return Objects.equals(line.productID, product.productID) && Objects.equals(line.optionTitle, product.optionTitle)
                && String.valueOf(line.customAttributes).equals(String.valueOf(product.customAttributes));
    }
}
