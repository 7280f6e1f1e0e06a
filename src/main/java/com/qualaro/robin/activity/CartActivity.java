/*
 * Lists the cart's lines and lets the shopper change each quantity or delete a line, keeping the
 * shown total in step. It then gathers how the order is to be delivered. Delivery goes through
 * ZapietDeliveryController, or through an area and time slot picked from two spinners. The area
 * list is loaded only when Zapiet options are off and deliveryCountry is set. Checkout first
 * checks that the delivery choice is complete, then asks the store whether each line is available.
 * Depending on the lines and the delivery type, it goes to the recurring checkout, a pickup cart,
 * or an Order built in startCheckout.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.AppConfig;
import app.config.DeliveryLocation;
import app.config.Order;
import app.config.Product;
import app.core.resources.cart.CartManager;
import app.core.resources.cart.CartUtils;
import app.network.ApiCallback;
import app.network.StoreApi;
import app.pickup.PickupApi;
import app.pickup.ZapietDeliveryController;
import app.solnomex.SolnoMexController;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.utils.ActivityNavigator;
import com.qualaro.utils.Localization;
import com.qualaro.utils.PriceFormatter;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart: its lines with their quantities and total, and how the order is to reach the shopper,
 * shipping, local delivery or store pickup (ZapietDeliveryController), or, where the store
 * delivers by area, the area and slot. Checkout goes on only once that choice is complete and
 * every line is still to be had.
 */
public class CartActivity extends LocalizationActivity {
    /**
     * Country and attribute key are static, so they must be set before this screen is created for
     * areas and slots to apply.
     */
    public static String deliveryCountry = "";
    public static String checkoutAttributeKey = "";
    private CartManager cart;
    ZapietDeliveryController delivery;
    /**
     * Non-empty only after the areas have loaded; that is what makes a slot required at checkout.
     */
    private final List<DeliveryLocation> areas = new ArrayList<>();
    /**
     * The picked slot and its area name; both stay "" until a real area and slot are chosen.
     */
    private String slot = "";
    private String area = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        StringUtils.setActionBarTitle(this, getString(R.string.title_cart));
        cart = new CartManager(this);
        // Clearing the index means a store picked on an earlier visit is not shown again by
        // onResume.
        StoreListActivity.selectedStoreIndex = -1;
        delivery = new ZapietDeliveryController(this, this);
        // Area and slot picking replaces Zapiet's options only when those options are off and a
        // delivery country is known.
        if (!AppConfig.zapietDeliveryOptionsEnabled && !deliveryCountry.isEmpty()) {
            loadAreas();
        }
        findViewById(R.id.checkout_button).setOnClickListener(v -> checkout());
        showItems();
    }

    /**
     * The store picked on the store list page, if one was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The index -1 means no store has been picked since this screen was created.
        if (StoreListActivity.selectedStoreIndex != -1) {
            delivery.showSelectedStore(StoreListActivity.stores, StoreListActivity.selectedStoreIndex);
        }
    }

    /**
     * Rebuilds every row from the cart's current items. Each quantity or delete action calls this
     * again, so the total and the empty-cart state always match the cart.
     */
    private void showItems() {
        LinearLayout list = findViewById(R.id.cart_items_layout);
        list.removeAllViews();
        for (Product item : cart.getItems()) {
            View row = LayoutInflater.from(this).inflate(R.layout.template_cart_item, list, false);
            // The option title is added in brackets only when present, e.g. "Tea (Large)".
            String title = item.optionTitle == null || item.optionTitle.isEmpty() ? item.name : item.name + " (" + item.optionTitle + ")";
            ((TextView) row.findViewById(R.id.cart_item_title)).setText(title);
            ((TextView) row.findViewById(R.id.cart_item_price)).setText(getString(R.string.cart_item_price_text,
                    PriceFormatter.formatPrice(item.sellingPrice), item.quantity, PriceFormatter.formatPrice(item.sellingPrice * item.quantity)));
            ((TextView) row.findViewById(R.id.cart_item_quantity)).setText(String.valueOf(item.quantity));
            // A minus tap goes through changeQuantity, which never lets a quantity fall below 1;
            // deleting a line is done with the delete button.
            row.findViewById(R.id.cart_item_minus).setOnClickListener(v -> changeQuantity(item, -1));
            row.findViewById(R.id.cart_item_plus).setOnClickListener(v -> changeQuantity(item, 1));
            row.findViewById(R.id.cart_item_delete).setOnClickListener(v -> {
                CartUtils.deleteCartItem(item);
                showItems();
            });
            list.addView(row);
        }
        // The total comes from a scratch Order over the current items, not from a sum kept on this
        // screen.
        Order order = new Order();
        order.setOrderedItems(cart.getItems());
        order.calculateCartTotal();
        ((TextView) findViewById(R.id.cart_total_text)).setText(getString(R.string.cart_total_text, PriceFormatter.formatPrice(order.cartTotal)));
        findViewById(R.id.empty_cart_title_textview).setVisibility(cart.getItems().isEmpty() ? View.VISIBLE : View.GONE);
        // An empty cart shows its empty message and cannot be checked out.
        findViewById(R.id.checkout_button).setEnabled(!cart.getItems().isEmpty());
    }

    private void changeQuantity(Product item, int change) {
        // Example: a quantity of 1 with change −1 gives 0, so nothing changes and nothing is
        // saved.
        if (item.quantity + change < 1) {
            return;
        }
        item.quantity += change;
        CartUtils.updateCartItem(item);
        showItems();
    }

    /**
     * The store's delivery areas in the shopper's country; a picked area lists its slots for today.
     */
    private void loadAreas() {
        StoreApi.fetchDeliveryAreas(new ApiCallback<List<DeliveryLocation>>() {
            @Override
            public void onSuccess(List<DeliveryLocation> found) {
                // Replaced rather than appended, so a repeated load does not duplicate areas.
                areas.clear();
                areas.addAll(found);
                List<String> names = new ArrayList<>();
                // Spinner position 0 is this "all areas" entry. Area i sits at position i+1.
                names.add(getString(R.string.all_areas_text));
                for (DeliveryLocation area : found) {
                    names.add(area.name);
                }
                Spinner areaSpinner = findViewById(R.id.area_spinner);
                areaSpinner.setAdapter(new ArrayAdapter<>(CartActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
                areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Example: for areas [North, South], position 2 maps to areas.get(1),
                        // South. Position 0 passes null.
                        loadSlots(position == 0 ? null : areas.get(position - 1));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // The area picker stays hidden until areas load. If loading fails, it never shows.
                findViewById(R.id.area_layout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * The order of the cart's lines, with the delivery choice as its attributes, into checkout.
     */
    private void startCheckout() {
        Order order = new Order();
        order.setOrderedItems(new ArrayList<>(cart.getItems()));
        order.calculateCartTotal();
        try {
            // The checkout data is copied by reparsing its text, so adding the slot attribute does
            // not change delivery.checkoutData.
            order.customAttributes = delivery.checkoutData != null ? new JSONObject(delivery.checkoutData.toString()) : new JSONObject();
            if (!slot.isEmpty()) {
                // Stored as "area, slot", e.g. "North, 9-11am", under the configured attribute
                // key.
                order.customAttributes.put(checkoutAttributeKey, area + ", " + slot);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ActivityNavigator.startCheckout(order, this, false);
    }

    private void loadSlots(DeliveryLocation area) {
        // Cleared first, so the slot of the previous area cannot be sent with the new one.
        slot = "";
        // Today's weekday as a lowercase English name, e.g. "monday", whatever the phone's
        // language.
        String today = new SimpleDateFormat("EEEE", Locale.US).format(new Date()).toLowerCase(Locale.US);
        StoreApi.fetchDeliverySlots(today, area, new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> slots) {
                Spinner slotSpinner = findViewById(R.id.time_slot_spinner);
                slotSpinner.setAdapter(new ArrayAdapter<>(CartActivity.this, android.R.layout.simple_spinner_dropdown_item, slots));
                slotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // With the "all areas" entry (area null), slot stays "". Checkout then
                        // keeps asking for an area.
                        slot = area == null ? "" : slots.get(position);
                        CartActivity.this.area = area == null ? "" : area.name;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Goes on only with a complete delivery choice, then asks the store whether every line is
     * still to be had in its quantity; a pickup or local delivery order gets its web store cart.
     */
    private void checkout() {
        // Each gate returns early, so the store is asked for availability only once the delivery
        // choice is complete.
        if (!delivery.isDeliverySelectionValid()) {
            return;
        }
        // A slot is required only when delivery areas were loaded.
        if (!areas.isEmpty() && slot.isEmpty()) {
            StringUtils.showMessage(this, getString(R.string.pick_area_message));
            return;
        }
        JSONArray lines = new JSONArray();
        try {
            for (Product item : cart.getItems()) {
                // Each line is sent by product id, variant id (the item's optionString) and
                // quantity.
                lines.put(new JSONObject().put("product_id", item.productID).put("variant_id", item.optionString).put("quantity", item.quantity));
            }
            StoreApi.fetchCheckoutAvailability(new JSONObject().put("line_items", lines).toString(), new StoreApi.SimpleCallback() {
                @Override
                public void onProductLists(List<Product> available, List<Product> unavailable) {
                    List<String> missing = new ArrayList<>();
                    for (Product item : cart.getItems()) {
                        boolean found = false;
                        for (Product line : available) {
                            // A cart line counts as available only if some returned line has the
                            // same variant with enough stock. Example: 3 wanted of a variant with
                            // availableQuantity 2 is reported missing.
                            found |= line.optionString.equals(item.optionString) && line.availableQuantity >= item.quantity;
                        }
                        if (!found) {
                            missing.add(item.name);
                        }
                    }
                    if (!missing.isEmpty()) {
                        // Names all missing lines at once, e.g. "Tea, Mug", and stops before
                        // checkout.
                        StringUtils.showMessage(CartActivity.this, getString(R.string.unavailable_items_message, String.join(", ", missing)));
                    } else if (SolnoMexController.containsSubscriptionItem(cart.getItems())) {
                        SolnoMexController.startRecurringCheckout(CartActivity.this, CartActivity.this, cart.getItems());
                    } else if (AppConfig.zapietDeliveryOptionsEnabled && delivery.deliveryType != 0) {
                        // Checkout starts only once the pickup or local delivery cart has been
                        // created.
                        PickupApi.init(delivery, cart.getItems(), new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String cartToken) {
                                startCheckout();
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });
                    } else {
                        startCheckout();
                    }
                }
            });
        } catch (JSONException e) {
            // Building the request JSON from plain values is not expected to fail, so a failure is
            // raised as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
