/*
 * Keeps the cart in one static list that every instance shares, so a CartManager made anywhere,
 * even with a null context, sees the same lines. load replaces the list with the JSON array stored
 * under cart_items, and save writes the whole list back as such an array. Both go through toLine
 * and fromLine. copyOf sends a product through the same pair to detach it. Edits to the list reach
 * the device only when save follows.
 */
package app.core.resources.cart;

import android.content.Context;

import app.config.Product;

import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shopper's local cart. Every CartManager reads and writes the same list, which is kept on the
 * device so that it outlasts the app's run.
 */
public class CartManager {
    /**
     * Renaming this key leaves carts stored under the old key unread.
     */
    private static final String KEY = "cart_items";
    /**
     * getItems hands out this list itself, so callers change the cart directly.
     */
    private static final List<Product> ITEMS = new ArrayList<>();

    /**
     * Keeps nothing from the context; every instance works on the same static list.
     */
    public CartManager(Context context) {
    }

    public List<Product> getItems() {
        return ITEMS;
    }

    /**
     * Puts the cart kept on the device in place of the list, as the app starts.
     */
    public void load() {
        // Cleared first so that reloading never duplicates lines.
        ITEMS.clear();
        try {
            // A missing value falls back to "[]", which gives an empty cart.
            JSONArray lines = new JSONArray(String.valueOf(PreferenceStore.getValue(KEY, "[]")));
            for (int i = 0; i < lines.length(); i++) {
                ITEMS.add(fromLine(lines.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // One bad entry empties the whole cart instead of keeping the lines read before it.
            ITEMS.clear();
        }
    }

    /**
     * Keeps the cart as it now stands on the device.
     */
    public void save() {
        // Built in full before writing, so a failed put stores nothing.
        JSONArray lines = new JSONArray();
        try {
            for (Product item : ITEMS) {
                lines.put(toLine(item));
            }
        } catch (JSONException e) {
            // org.json rejects a NaN or infinite price with JSONException.
            throw new IllegalStateException(e);
        }
        // Overwrites the stored array as a whole every time.
        PreferenceStore.setValue(KEY, lines.toString());
    }

    /**
     * A cart line of the product as it now stands, its own: later changes of the product leave it
     * as it is.
     */
    public static Product copyOf(Product product) {
        try {
            // The round trip through text also gives the copy its own customAttributes object.
            return fromLine(new JSONObject(toLine(product).toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * product_id, name, option_string, selling_price, quantity and custom_attributes are required;
     * the others fall back to defaults.
     */
    private static Product fromLine(JSONObject line) throws JSONException {
        Product item = new Product();
        item.productID = line.getString("product_id");
        item.handle = line.optString("handle");
        item.name = line.getString("name");
        item.imageUrl = line.optString("image_url");
        item.vendor = line.optString("vendor");
        item.productType = line.optString("product_type");
        item.tags = line.optString("tags");
        item.optionString = line.getString("option_string");
        item.optionTitle = line.optString("option_title");
        // Example: 19.99f is stored as 19.989999771118164, which casts back to 19.99f.
        item.sellingPrice = (float) line.getDouble("selling_price");
        item.retailPrice = (float) line.optDouble("retail_price", 0);
        item.quantity = line.getInt("quantity");
        item.availableQuantity = line.optInt("available_quantity");
        // Lines stored without in_stock count as in stock.
        item.isStockAvailable = line.optBoolean("in_stock", true);
        item.sku = line.optString("sku");
        // toLine's put drops a null campaign id, so it comes back null here.
        item.campaignId = line.has("campaign_id") ? line.getString("campaign_id") : null;
        item.customAttributes = line.getJSONObject("custom_attributes");
        return item;
    }

    /**
     * A null String field is dropped by put, so after a load an optional field reads "" and a
     * missing required one makes load empty the cart.
     */
    private static JSONObject toLine(Product item) throws JSONException {
        return new JSONObject()
                .put("product_id", item.productID)
                .put("handle", item.handle)
                .put("name", item.name)
                .put("image_url", item.imageUrl)
                .put("vendor", item.vendor)
                .put("product_type", item.productType)
                .put("tags", item.tags)
                .put("option_string", item.optionString)
                .put("option_title", item.optionTitle)
                .put("selling_price", item.sellingPrice)
                .put("retail_price", item.retailPrice)
                .put("quantity", item.quantity)
                .put("available_quantity", item.availableQuantity)
                .put("in_stock", item.isStockAvailable)
                .put("sku", item.sku)
                .put("campaign_id", item.campaignId)
                .put("custom_attributes", item.customAttributes == null ? new JSONObject() : item.customAttributes);
    }
}
