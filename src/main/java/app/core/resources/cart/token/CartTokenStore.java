package app.core.resources.cart.token;

import android.app.Activity;

import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;

/**
 * The token of the shopper's cart on the web store, kept on the device.
 */
public final class CartTokenStore {
    private static final String KEY = "cart_token";

    private CartTokenStore() {
    }

    /**
     * A customer has just signed in: the cart made before belongs to nobody, so the next checkout
     * asks the web store for a new one.
     */
    public static void updateCartToken(Activity activity) {
        PreferenceStore.setValue(KEY, "");
    }
}
