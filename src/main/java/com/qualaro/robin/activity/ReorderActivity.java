/*
 * Fetches a past order's line items through OrderViewModel and lists them as products with their
 * current price and stock, out-of-stock lines not to be chosen. A select-all box and the adapter's
 * selection are kept in step without setting each other off. Reordering first sends the chosen
 * variants and quantities to the store, and only when that succeeds are the lines put into the
 * session cart.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.Product;
import app.core.resources.cart.CartUtils;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.auth.OrderViewModel;
import com.qualaro.robin.kotlin.factory.ReOrderFactory;
import com.qualaro.robin.kotlin.reorder.ProductReorderAdapter;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A past order ("order_id") to buy again: its lines at today's price and stock, those out of stock
 * not to be chosen; the chosen ones go into the cart.
 */
public class ReorderActivity extends LocalizationActivity {
    /**
     * All the order's lines, in response order, filled once when the order arrives; the select-all
     * count and the adapter both read it.
     */
    private final ArrayList<Product> products = new ArrayList<>();
    private ProductReorderAdapter adapter;
    private OrderViewModel orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorder);
        StringUtils.setActionBarTitle(this, getString(R.string.reorder_title));
        adapter = new ProductReorderAdapter(this);
        RecyclerView list = findViewById(R.id.reorder_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        CheckBox selectAll = findViewById(R.id.select_all_checkbox);
        // Select-all hands the whole list to the adapter, which decides which lines can be chosen.
        CompoundButton.OnCheckedChangeListener onSelectAll = (box, checked) -> adapter.selectAll(checked, products);
        selectAll.setOnCheckedChangeListener(onSelectAll);
        // The box shows whether every line in stock is chosen, and choosing nothing itself.
        adapter.setListener(selected -> {
            // The listener is detached while the box is set from code, so that change does not run
            // select-all and change the selection again.
            selectAll.setOnCheckedChangeListener(null);
            // Checked only when something is chosen and the count equals the lines in stock: 3
            // lines with 2 in stock and both chosen gives a checked box.
            selectAll.setChecked(!selected.isEmpty() && selected.size() == products.stream().filter(Product::isStockAvailable).count());
            selectAll.setOnCheckedChangeListener(onSelectAll);
        });
        findViewById(R.id.reorder_button).setOnClickListener(v -> reorder());
        String orderId = getIntent().getStringExtra("order_id");
        orders = new ViewModelProvider(this, new ReOrderFactory(this)).get(OrderViewModel.class);
        orders.reorder(orderId, body -> {
            try {
                // The body's "line_items" array gives one product per line, keeping its variant id
                // as optionString.
                JSONArray lines = new JSONObject(body.string()).getJSONArray("line_items");
                for (int i = 0; i < lines.length(); i++) {
                    JSONObject line = lines.getJSONObject(i);
                    Product product = new Product();
                    product.productID = line.getString("product_id");
                    product.optionString = line.getString("variant_id");
                    product.name = line.getString("title");
                    // A product without options has the one variant "Default Title", which the
                    // product page leaves untitled; so does the cart line.
                    product.optionTitle = line.getString("variant_title").equals("Default Title") ? "" : line.getString("variant_title");
                    // The JSON price is a double and is narrowed to the product's float.
                    product.sellingPrice = (float) line.getDouble("price");
                    product.quantity = line.getInt("quantity");
                    product.availableQuantity = line.getInt("inventory_quantity");
                    // A line is in stock only when the inventory covers the quantity ordered: 3
                    // ordered with 2 in inventory is out of stock.
                    product.isStockAvailable = product.availableQuantity >= product.quantity;
                    products.add(product);
                }
            } catch (IOException | JSONException e) {
                // A read or parse failure is logged, and any lines read before it are still shown.
                MyApplicationKt.logException(e, false);
            }
            adapter.setProducts(products);
            return Unit.INSTANCE;
        }, error -> {
            StringUtils.showMessage(this, getString(R.string.generic_long_error_message));
            return Unit.INSTANCE;
        });
    }

    /**
     * Tells the store of the re-order, then puts the chosen lines into the cart.
     */
    private void reorder() {
        // The selection is copied before the request, so the cart gets the lines chosen when the
        // button was pressed.
        ArrayList<Product> chosen = new ArrayList<>(adapter.getSelectedProducts());
        if (chosen.isEmpty()) {
            StringUtils.showMessage(this, getString(R.string.reorder_nothing_chosen_message));
            return;
        }
        JSONObject request = new JSONObject();
        try {
            JSONArray lines = new JSONArray();
            for (Product product : chosen) {
                // Each request line is the variant id and the quantity ordered.
                lines.put(new JSONObject().put("variant_id", product.optionString).put("quantity", product.quantity));
            }
            request.put("line_items", lines);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Lines go into the cart only after the store accepts the request; on error nothing is
        // added.
        orders.sendRequest(getIntent().getStringExtra("order_id"), request, body -> {
            for (Product product : chosen) {
                // Lines are added one at a time, and CartUtils' result for each is not checked.
                CartUtils.addToCart(product, MyApplicationKt.application.getSession().getCart().getItems(), this);
            }
            // The message uses the plural form chosen by how many lines were added, and shows that
            // count.
            StringUtils.showMessage(this, getResources().getQuantityString(R.plurals.reordered_message, chosen.size(), chosen.size()));
            return Unit.INSTANCE;
        }, error -> {
            StringUtils.showMessage(this, getString(R.string.generic_long_error_message));
            return Unit.INSTANCE;
        });
    }
}
