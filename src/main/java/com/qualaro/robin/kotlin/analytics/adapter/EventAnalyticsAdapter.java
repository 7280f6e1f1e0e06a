/*
 * Shows a list of key-value pairs as rows of two text views. onCreateViewHolder inflates the row
 * layout with the adapter's context, the holder finds the key and value views once, and
 * onBindViewHolder copies the pair at each position into them. The count is the list size, and the
 * list passed in is read directly rather than copied.
 */
package com.qualaro.robin.kotlin.analytics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.app.model.KeyValueItem;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.ResourceIds;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Adapter for loading event analytics list items to recyclerview
 * @param context Context of the adapter
 * @param items List of key-value pairs to show
 */
public final class EventAnalyticsAdapter extends RecyclerView.Adapter<EventAnalyticsAdapter.EventViewHolder> {

    private final Context context;
    private ArrayList<KeyValueItem> items;

    public EventAnalyticsAdapter(@NotNull Context context, @NotNull ArrayList<KeyValueItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NotNull EventViewHolder holder, int i) {
        // Both texts are set on every bind, overwriting whatever a recycled holder showed before.
        holder.getKeyView().setText(items.get(i).getKey());
        holder.getValueView().setText(items.get(i).getValue());
    }

    @NotNull
    @Override
    public EventViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int i) {
        // Passing false leaves attaching the row to the RecyclerView, while parent still supplies
        // the layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_event_analytics, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class EventViewHolder extends RecyclerView.ViewHolder {

        private final CustomTextView keyView;
        private final CustomTextView valueView;

        public EventViewHolder(@NotNull View view) {
            super(view);
            View itemView = this.itemView;
            // Views are looked up once per holder, so rebinding a recycled row does not search the
            // view tree again. The casts expect a CustomTextView at both ids.
            CustomTextView keyText = (CustomTextView) itemView.findViewById(ResourceIds.tvName);
            keyView = keyText;
            View valueItemView = this.itemView;
            CustomTextView valueText = (CustomTextView) valueItemView.findViewById(ResourceIds.tvValue);
            valueView = valueText;
        }

        public final CustomTextView getKeyView() {
            return keyView;
        }

        public final CustomTextView getValueView() {
            return valueView;
        }
    }
}
