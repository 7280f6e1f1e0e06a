/*
 * Fetches the signed-in customer's orders and turns each into one formatted text row in a plain
 * ListView. Tapping a row starts ReorderActivity with that order's ID as "order_id". An empty
 * result shows the empty text instead of rows.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.config.AutoLoginResult;
import app.config.Order;
import app.network.ApiCallback;
import app.network.StoreApi;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.utils.Localization;
import com.qualaro.utils.PriceFormatter;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in customer's past orders; a tapped one opens its re-order.
 */
public class OrdersActivity extends LocalizationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        StringUtils.setActionBarTitle(this, getString(R.string.my_orders_title_text));
        // The current user's id is read with no null check, so this screen expects someone to be
        // signed in.
        StoreApi.fetchOrders(AutoLoginResult.getCurrentUser().id, new ApiCallback<List<Order>>() {
            @Override
            public void onSuccess(List<Order> orders) {
                List<String> rows = new ArrayList<>();
                for (Order order : orders) {
                    // The row resource takes four arguments in this order: order number, order
                    // date, formatted total and status.
                    rows.add(getString(R.string.order_row_text, order.getOrderNumber(), order.getOrderDate(),
                            PriceFormatter.formatPrice(order.getTotalPrice()), order.getOrderStatus()));
                }
                ListView list = findViewById(R.id.order_list);
                list.setAdapter(new ArrayAdapter<>(OrdersActivity.this, android.R.layout.simple_list_item_1, rows));
                // Row positions match the orders list because rows were built from it in the same
                // order, one row per order.
                list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                        new Intent(OrdersActivity.this, ReorderActivity.class).putExtra("order_id", orders.get(position).getOrderID())));
                // An empty order list leaves the ListView empty and shows the empty text;
                // otherwise that text is hidden.
                findViewById(R.id.empty_text).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {
                // The error string from the API is not shown; the user always gets the generic
                // message.
                StringUtils.showMessage(OrdersActivity.this, getString(R.string.generic_long_error_message));
            }
        });
    }
}
