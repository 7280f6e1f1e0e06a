/*
 * Lists a product's option groups. Each row shows the group name, and every group but the last
 * also gets a horizontal list of its values driven by OptionValueAdapter. When a value is picked
 * in a nested list, the row's callback records it in selectedOptions, keyed by the row position as
 * text. It then passes the whole map to onFinalSelectedOptionValue. The variant list given to the
 * constructor is handed on to each nested adapter and must be non-null by the time rows bind.
 */
package com.qualaro.robin.kotlin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.robin.kotlin.livestream.model.OptionsItem;
import com.qualaro.robin.kotlin.livestream.model.ProductVariant;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
	private Context context;
	private List<OptionsItem> optionGroups;
	private List<ProductVariant> options;
	private Function1<? super HashMap<String, String>, Unit> onFinalSelectedOptionValue;
	/**
	 * Chosen value per option group, keyed by the group's row position as text, e.g. "0" -> "M".
	 * The same map instance is passed to the outer callback every time.
	 */
	private HashMap<String, String> selectedOptions;

	public final Function1<? super HashMap<String, String>, Unit> getOnFinalSelectedOptionValue() {
		return this.onFinalSelectedOptionValue;
	}

	public final HashMap<String, String> getSelectedOptions() {
		return this.selectedOptions;
	}

	@Override
	public OptionViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_layout, parent, false);
		return new OptionViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// This is zero until setOptionGroups is called, because the constructor starts with an
		// empty list. The list set later must not be null.
		return optionGroups.size();
	}

	public final void setOptionGroups(List<OptionsItem> optionGroups) {
		this.optionGroups = optionGroups;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(OptionViewHolder holder, int position) {
		TextView titleView = holder.getTitleView();
		String name = optionGroups.get(position).getName();
		// A group without a name throws a NullPointerException instead of binding.
		if (name != null) {
			titleView.setText(name);
			// The last option group gets no value list.
			if (optionGroups.size() != position + 1) {
				// For example, with three groups, positions 0 and 1 get value lists and position 2
				// shows only its title.
				List<String> values = optionGroups.get(position).getValues();
				final class ValueSelectedCallback extends Lambda implements Function1 {
					public final void handle(String selectedValue) {
						// The selection is written first, so the map handed on already contains
						// it. Picking another value in the same group overwrites that group's
						// earlier entry.
						getSelectedOptions().put(String.valueOf(position), selectedValue);
						getOnFinalSelectedOptionValue().invoke(getSelectedOptions());
					}

					ValueSelectedCallback() {
						super(1);
					}

					@Override
					public Object invoke(Object p1) {
						handle((String)p1);
						return Unit.INSTANCE;
					}
				}
				ValueSelectedCallback callback = new ValueSelectedCallback();
				List<ProductVariant> productVariantItems = this.options;
				if (productVariantItems != null) {
					// Each bind builds a fresh nested adapter. A rebind therefore resets the
					// highlight to the first value and reports a value through the callback again.
					OptionValueAdapter optionValueAdapter = new OptionValueAdapter(values, context, callback, false, productVariantItems, optionGroups.size());
					holder.getValuesView().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
					holder.getValuesView().setAdapter(optionValueAdapter);
				} else {
					Intrinsics.throwNpe();
					throw null;
				}
			}
		} else {
			Intrinsics.throwNpe();
			throw null;
		}
	}

	public OptionAdapter(Context mContext, List<ProductVariant> options, Function1<? super HashMap<String, String>, Unit> onFinalSelectedOptionValue) {
		this.context = mContext;
		this.options = options;
		this.onFinalSelectedOptionValue = onFinalSelectedOptionValue;
		HashMap<String, String> hashMap = new HashMap<>();
		this.selectedOptions = hashMap;
		this.optionGroups = Collections.emptyList();
	}

	/**
	 * Holds one option row: the group title and the nested RecyclerView for its values. Both ids
	 * must be in the layout, or construction throws.
	 */
	public static final class OptionViewHolder extends RecyclerView.ViewHolder {
		private CustomTextView titleView;
		private RecyclerView valuesView;

		public final RecyclerView getValuesView() {
			return this.valuesView;
		}

		public final CustomTextView getTitleView() {
			return this.titleView;
		}

		public OptionViewHolder(View itemView) {
			super(itemView);
			CustomTextView titleView = itemView.findViewById(ResourceIds.tvOptionTitle);
			if (titleView == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			this.titleView = titleView;
			RecyclerView valuesView = itemView.findViewById(ResourceIds.rvOptionValues);
			if (valuesView == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			this.valuesView = valuesView;
		}
	}
}
