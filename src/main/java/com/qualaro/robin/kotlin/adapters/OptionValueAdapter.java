/*
 * Shows the values of one option group as selectable chips, highlighting the one at
 * selectedPosition and reporting choices through onSelectedOptionValue. Clicking a chip moves the
 * selection, rebinds every row so only the chosen chip keeps the selected style, and reports the
 * clicked value. Separately, the adapter's first bind reports that row's value once, so the owner
 * gets a value before any click. The values list must be non-null, or counting and binding throw.
 */
package com.qualaro.robin.kotlin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.robin.kotlin.livestream.model.ProductVariant;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OptionValueAdapter extends RecyclerView.Adapter<OptionValueAdapter.OptionValueViewHolder> {
	private Context context;
	/**
	 * Starts at 0, so the first value is drawn as selected until a click changes it.
	 */
	private int selectedPosition;
	/**
	 * Empty until the first bind stores a value. It only serves to make the initial report happen
	 * once per adapter.
	 */
	private String selectedValue;
	private Function1<? super String, Unit> onSelectedOptionValue;
	private List<String> values;

	public final List<String> getValues() {
		return this.values;
	}

	public final Function1<? super String, Unit> getOnSelectedOptionValue() {
		return this.onSelectedOptionValue;
	}

	@Override
	public OptionValueViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_optionvalue_layout, parent, false);
		return new OptionValueViewHolder(view);
	}

	@Override
	public int getItemCount() {
		List<String> list = this.values;
		if (list != null) {
			return list.size();
		}
		Intrinsics.throwNpe();
		throw null;
	}

	@Override
	public void onBindViewHolder(OptionValueViewHolder holder, int position) {
		// Both styles are set on every bind, because a recycled holder keeps the look of its
		// previous row.
		if (this.selectedPosition == position) {
			holder.getValueView().setBackground(ContextCompat.getDrawable(context, R.drawable.bg_selected_option_value));
			holder.getValueView().setTextColor(ContextCompat.getColor(context, R.color.white));
		} else {
			holder.getValueView().setBackground(ContextCompat.getDrawable(context, R.drawable.bg_unselected_option_value));
			holder.getValueView().setTextColor(ContextCompat.getColor(context, R.color.font_color_normal));
		}
		TextView valueView = holder.getValueView();
		List<String> list = this.values;
		if (list != null) {
			String value = list.get(position);
			if (value == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			valueView.setText(value);
			// The listener captures this bind's position. Rebinding after a click installs fresh
			// listeners, so the positions stay in step with the list.
			holder.getValueView().setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					OptionValueAdapter.this.setSelectedPosition(position);
					// The previous selection is not tracked separately, so a full refresh is what
					// clears its highlight.
					OptionValueAdapter.this.notifyDataSetChanged();
					Function1 onSelectedValue = OptionValueAdapter.this.getOnSelectedOptionValue();
					List<String> valueList = OptionValueAdapter.this.getValues();
					if (valueList != null) {
						String clickedValue = valueList.get(position);
						if (clickedValue == null) {
							Intrinsics.throwNpe();
							throw null;
						}
						onSelectedValue.invoke(clickedValue);
					} else {
						Intrinsics.throwNpe();
						throw null;
					}
				}
			});
			// The first bound value is reported once as the initial selection.
			if (selectedValue.length() == 0) {
				List<String> valueList = this.values;
				if (valueList != null) {
					String initialValue = valueList.get(position);
					if (initialValue == null) {
						Intrinsics.throwNpe();
						throw null;
					}
					selectedValue = initialValue;
					onSelectedOptionValue.invoke(this.selectedValue);
				} else {
					Intrinsics.throwNpe();
					throw null;
				}
			}
			List<String> valueList = this.values;
			if (valueList != null) {
				// A value equal to "Default Title" is hidden but still takes part in selection and
				// in the initial report above.
				if ("Default Title".equals(valueList.get(position))) {
					holder.getValueView().setVisibility(View.GONE);
				} else holder.getValueView().setVisibility(View.VISIBLE);
			} else {
				Intrinsics.throwNpe();
				throw null;
			}
		} else {
			Intrinsics.throwNpe();
			throw null;
		}
	}

	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	/**
	 * Selection starts at position 0 with nothing reported yet; the first bind reports a value.
	 */
	public OptionValueAdapter(List<String> values, Context mContext, Function1<? super String, Unit> onSelectedOptionValue, boolean isWishList, List<ProductVariant> productVariantItems, int optionCount) {
		this.values = values;
		this.context = mContext;
		this.onSelectedOptionValue = onSelectedOptionValue;
		this.selectedValue = "";
		new ArrayList();
	}

	/**
	 * Holds one value chip. The layout must have the value text view, or construction throws.
	 */
	public static final class OptionValueViewHolder extends RecyclerView.ViewHolder {
		private CustomTextView valueView;

		public final CustomTextView getValueView() {
			return this.valueView;
		}

		public OptionValueViewHolder(View itemView) {
			super(itemView);
			CustomTextView valueView = itemView.findViewById(ResourceIds.tvOptionValue);
			if (valueView == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			this.valueView = valueView;
		}
	}
}
