package app.core.resources.cart.token;

import android.app.Activity;
import android.content.Context;

import app.config.AppConfig;
import app.config.Product;
import app.network.ApiCallback;
import app.network.StoreApi;

import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.qualaro.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The token of the shopper's cart on the web store, kept on the device. The web store knows the
 * cart by its "cart" cookie and tells its token in cart.js.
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
        // With no token kept, the next request names no cart, so the web store opens a new one;
        // the activity is not used.
        PreferenceStore.setValue(KEY, "");
    }

    /**
     * The web store's cart (cart.js) under the kept token; the web store opens a new cart when
     * none is kept. Its token is kept.
     */
    public static void load(final ApiCallback<JSONObject> callback) {
        StoreApi.fetchJsonWithBody(AppConfig.STORE_URL + "/cart.js", cookie(new JSONObject()), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject cart) {
                // optString gives "" when the answer has no token, which clears the kept one.
                PreferenceStore.setValue(KEY, cart.optString("token"));
                callback.onSuccess(cart);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * The cart under the kept token asked of the web store again (refresh), with the token that
     * names it: the cart that add.js has just filled.
     */
    public static void create(boolean refresh, ApiCallback<JSONObject> callback) {
        load(callback);
    }

    /**
     * A new web store cart holding the products, each in its variant and quantity; the callback
     * gets the cart (cart.js).
     */
    public static void createCart(Context context, final List<Product> products, final ApiCallback<JSONObject> callback) {
        // The token is cleared first so that the products go into a fresh cart, not the one kept
        // before.
        updateCartToken(null);
        load(new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject cart) {
                // The cart answered here is not passed on; the callback gets cart.js once every
                // product has been added.
                add(products, 0, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Adds one product at a time, each after the previous answer, so the web store receives them
     * in list order. The first error stops the chain and is reported, and products already added
     * stay in that cart. An empty list just loads the fresh cart.
     */
    private static void add(final List<Product> products, final int index, final ApiCallback<JSONObject> callback) {
        if (index == products.size()) {
            load(callback);
            return;
        }
        Product product = products.get(index);
        // The variant id comes from optionString. A quantity of 2 sends "&quantity=2".
        String url = AppConfig.STORE_URL + "/cart/add.js?id=" + StringUtils.encode(product.optionString) + "&quantity=" + product.quantity;
        StoreApi.fetchJsonWithBody(url, cookie(new JSONObject()), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject item) {
                add(products, index + 1, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * The headers with the cookie that names the kept cart to the web store.
     */
    public static JSONObject cookie(JSONObject headers) {
        try {
            // The token is read on every call, so the cookie names whatever cart was kept last.
            // put replaces any Cookie header already in headers.
            headers.put("Cookie", "cart=" + PreferenceStore.getValue(KEY, ""));
        } catch (JSONException e) {
            // Surfaces as an unchecked error, so callers need no JSONException handling.
            throw new IllegalStateException(e);
        }
        return headers;
    }
}
