/*
 * Shows a product's option values as a selectable list, each row with its name, formatted price
 * and remaining quantity. The adapter holds the option list and one selected position.
 * onBindViewHolder draws the row at that position dark with white text and a done icon, and every
 * other row light grey. Tapping a row stores its position, passes the option's name to the
 * callback given at construction, then rebinds all rows so the highlight moves. setOptions
 * replaces the list and rebinds, but leaves the selected position as it was.
 */
package com.qualaro.robin.kotlin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.robin.kotlin.livestream.model.OptionValueWithQtyPrice;
import com.qualaro.utils.PriceFormatter;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * No row is highlighted until a row is tapped or setSelectedIndex is called, because selectedIndex
 * starts at -1, which matches no position.
 */
public final class LiveVideoOptionAdapter extends RecyclerView.Adapter<LiveVideoOptionAdapter.OptionViewHolder> {
    public final List<OptionValueWithQtyPrice> getOptions() {
        return this.options;
    }

    public final Function1<String, Unit> getOnOptionSelected() {
        return (Function1<String, Unit>) this.onOptionSelected;
    }

    /**
     * Keeps references to the five child views of one row, so binding does not have to search the
     * layout again.
     */
    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout variantItemView;
        private CustomTextView nameView;
        private CustomTextView priceView;
        private CustomTextView quantityView;
        private AppCompatImageView checkBox;

        /**
         * Looks up each view by id in turn, and the first one missing throws NullPointerException.
         * The inflated layout must therefore contain all five, each of the type it is cast to, or
         * the cast throws ClassCastException.
         */
        public OptionViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View optionName = view.findViewById(ResourceIds.tvOptionName);
            if (optionName != null) {
                this.nameView = (CustomTextView) optionName;
                View optionQuantity = view.findViewById(ResourceIds.tvOptionQuantity);
                if (optionQuantity != null) {
                    this.quantityView = (CustomTextView) optionQuantity;
                    View optionPrice = view.findViewById(ResourceIds.tvOptionPrice);
                    if (optionPrice != null) {
                        this.priceView = (CustomTextView) optionPrice;
                        View checkBoxImage = view.findViewById(ResourceIds.imgCheckBox);
                        if (checkBoxImage != null) {
                            this.checkBox = (AppCompatImageView) checkBoxImage;
                            View itemLayout = view.findViewById(ResourceIds.llVariantItemView);
                            if (itemLayout != null) {
                                this.variantItemView = (LinearLayout) itemLayout;
                                return;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final AppCompatImageView getCheckBox() {
            return this.checkBox;
        }

        public final LinearLayout getVariantItemView() {
            return this.variantItemView;
        }

        public final CustomTextView getNameView() {
            return this.nameView;
        }

        public final CustomTextView getPriceView() {
            return this.priceView;
        }

        public final CustomTextView getQuantityView() {
            return this.quantityView;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public OptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent so the row gets its layout params from it, but with
        // attachToRoot false because RecyclerView attaches the row itself.
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_option_list_layout, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "v");
        return new OptionViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setOptions is called, since the constructor starts with an empty list.
        return this.options.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(OptionViewHolder optionViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(optionViewHolder, "holder");
        // Both branches set the same five properties, so a recycled holder never keeps the colours
        // or icon of the row it showed before.
        if (this.selectedIndex == i) {
            optionViewHolder.getVariantItemView().setBackgroundColor(ContextCompat.getColor(this.context, R.color.black));
            optionViewHolder.getNameView().setTextColor(ContextCompat.getColor(this.context, R.color.white));
            optionViewHolder.getPriceView().setTextColor(ContextCompat.getColor(this.context, R.color.white));
            optionViewHolder.getQuantityView().setTextColor(ContextCompat.getColor(this.context, R.color.white));
            optionViewHolder.getCheckBox().setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_done));
        } else {
            optionViewHolder.getVariantItemView().setBackgroundColor(ContextCompat.getColor(this.context, R.color.very_light_grey));
            optionViewHolder.getNameView().setTextColor(ContextCompat.getColor(this.context, R.color.font_color_normal));
            optionViewHolder.getPriceView().setTextColor(ContextCompat.getColor(this.context, R.color.font_color_normal));
            optionViewHolder.getQuantityView().setTextColor(ContextCompat.getColor(this.context, R.color.font_color_normal));
            optionViewHolder.getCheckBox().setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.bg_silver_round));
        }
        optionViewHolder.getNameView().setText(this.options.get(i).getName());
        // The price is held as a string and parsed with Float.parseFloat, so it must be numeric;
        // for example "12.5" becomes 12.5f before formatting.
        optionViewHolder.getPriceView().setText(PriceFormatter.formatPrice(Float.valueOf(Float.parseFloat(this.options.get(i).getPrice()))));
        // A quantity of 3 is shown as "3 left".
        optionViewHolder.getQuantityView().setText(String.valueOf(this.options.get(i).getQuantity()) + " left");
        optionViewHolder.getVariantItemView().setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The position is stored before the name is checked, so a null name still changes
                // the selection but throws NullPointerException before the callback and the redraw
                // run.
                LiveVideoOptionAdapter.this.setSelectedIndex(i);
                Function1<String, Unit> onOptionSelected = LiveVideoOptionAdapter.this.getOnOptionSelected();
                String name = LiveVideoOptionAdapter.this.getOptions().get(i).getName();
                if (name != null) {
                    onOptionSelected.invoke(name);
                    // Redraws every row because two rows change colour: the one just selected and
                    // the one selected before.
                    LiveVideoOptionAdapter.this.notifyDataSetChanged();
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        });
    }

    public final void setOptions(List<OptionValueWithQtyPrice> list) {
        Intrinsics.checkParameterIsNotNull(list, "value");
        this.options = list;
        // Rebinds all rows for the new list. selectedIndex is not reset, so the same position
        // stays highlighted in the new list.
        notifyDataSetChanged();
    }

    public final void setSelectedIndex(int i) {
        // Does not notify the adapter, so the caller must trigger a rebind before the change
        // shows.
        this.selectedIndex = i;
    }

    private Context context;
    /**
     * Called with the name of the tapped option.
     */
    private Function1<? super String, Unit> onOptionSelected;
    private int selectedIndex;
    private List<OptionValueWithQtyPrice> options;

    public LiveVideoOptionAdapter(Context mContext, Function1<? super String, Unit> onOptionSelected) {
        super();
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(onOptionSelected, "onOptionSelected");
        this.context = mContext;
        this.onOptionSelected = onOptionSelected;
        // -1 matches no position, so no row starts highlighted.
        this.selectedIndex = -1;
        this.options = Collections.emptyList();
    }
}
