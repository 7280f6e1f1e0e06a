/*
 * Shows product analytics rows of a name and a count. An AnalyticsItem with a non-empty label is
 * shown by its label and label count; otherwise it is shown by its key and doc count. The row
 * layout is inflated with the parent's context, and the holder keeps the two text views found
 * once.
 */
package com.qualaro.robin.kotlin.analytics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.app.model.AnalyticsItem;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.ResourceIds;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Adapter for loading recycler items for product analytics
 * @param items List of countable analytics items
 * @param context context of the adapter
 */
public final class ProductAnalyticsAdapter extends RecyclerView.Adapter<ProductAnalyticsAdapter.ProductViewHolder> {

    /**
     * Read at each bind and count call; the constructor stores the caller's list itself.
     */
    private ArrayList<AnalyticsItem> items;

    public ProductAnalyticsAdapter(@NotNull ArrayList<AnalyticsItem> items, @NotNull Context context) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NotNull ProductViewHolder viewHolder, int i) {
        AnalyticsItem analyticsItem = items.get(i);
        // Example: label "" with key "shoes" and doc count 12 shows "shoes" and "12". Label
        // "Shoes" with label count 5 shows "Shoes" and "5", ignoring the key and doc count.
        if (analyticsItem.getLabel().length() > 0) {
            viewHolder.getNameView().setText(analyticsItem.getLabel());
            // String.valueOf turns the count into text so that setText shows the number itself.
            viewHolder.getCountView().setText(String.valueOf(analyticsItem.getLabelDocCount()));
        }
        else {
            viewHolder.getNameView().setText(analyticsItem.getKey());
            viewHolder.getCountView().setText(String.valueOf(analyticsItem.getDocCount()));
        }
    }

    @NotNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int i) {
        // The parent's context is used, so the row takes the theme of the RecyclerView it sits in.
        View v =  LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_product_analytics, parent, false);
        return new ProductViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ProductViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView nameView;
        private CustomTextView countView;

        public ProductViewHolder(@NotNull View itemView) {
            super(itemView);
            CustomTextView nameText = (CustomTextView) itemView.findViewById(ResourceIds.tvProductName);
            nameView = nameText;
            CustomTextView countText = (CustomTextView) itemView.findViewById(ResourceIds.tvProductCount);
            countView = countText;
        }

        public final CustomTextView getCountView() {
            return countView;
        }

        public final CustomTextView getNameView() {
            return nameView;
        }
    }
}
