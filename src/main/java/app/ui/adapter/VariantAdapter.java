/*
 * Shows each option of one Product as a row: the option name above a line of value chips, with the
 * selected value drawn on the selected background in white. A chip tap only reports to the
 * OnOptionSelectedListener and then rebinds its row; the selection is read back from the product
 * on the next bind, so the chips change only once the listener has updated the product.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.config.OptionValue;
import app.config.Product;
import app.config.ProductOption;

import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import org.json.JSONObject;

/**
 * A product's options, one row each: the option's name and a chip per value. A tap selects the
 * value (a check box option's chip toggles) and tells the listener.
 */
public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.OptionHolder> {
    private final Context context;
    private final Product product;
    private OnOptionSelectedListener listener;

    public VariantAdapter(Context context, Product product, boolean isWishList, JSONObject selections, String source) {
        this.context = context;
        this.product = product;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code: the option name on top, then a LinearLayout in its default
        // horizontal orientation that holds the chips.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        LinearLayout values = new LinearLayout(context);
        row.addView(title);
        row.addView(values);
        return new OptionHolder(row, title, values);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        ProductOption option = product.getOptions().get(position);
        holder.title.setText(option.getName());
        // Chips are rebuilt from scratch on each bind, so a recycled row keeps none of the
        // previous option's values.
        holder.values.removeAllViews();
        for (OptionValue value : option.getOptionValues()) {
            // Identity comparison: a value counts as selected only when it is the very object the
            // option holds as selected.
            boolean selected = value == option.getSelectedOptionValue();
            TextView chip = new TextView(context);
            chip.setText(value.getName());
            // 8 dp of side padding, with half of it, 4 dp, above and below and as the chip's top,
            // right and bottom margins.
            int padding = StringUtils.toPixels(8.0);
            chip.setPadding(padding, padding / 2, padding, padding / 2);
            chip.setBackgroundResource(selected ? R.drawable.bg_selected_option_value : R.drawable.bg_unselected_option_value);
            chip.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.font_color_normal));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding / 2, padding / 2, padding / 2);
            chip.setOnClickListener(v -> {
                // checked is false only when the already selected chip of a check box option is
                // tapped, which the listener can take as unchecking; any other tap reports true.
                // selected is the state at bind time.
                boolean checked = !("checkbox".equalsIgnoreCase(option.getType()) && selected);
                if (listener != null) {
                    listener.onOptionSelected(option, value, holder.getBindingAdapterPosition(), checked);
                }
                // The position is read at tap time, not captured at bind time, as rows may have
                // moved since binding.
                notifyItemChanged(holder.getBindingAdapterPosition());
            });
            holder.values.addView(chip, params);
        }
    }

    @Override
    public int getItemCount() {
        // A product without options gives an empty list.
        return product.getOptions() == null ? 0 : product.getOptions().size();
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(ProductOption option, OptionValue optionValue, int position, boolean isChecked);
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final LinearLayout values;

        OptionHolder(LinearLayout row, TextView title, LinearLayout values) {
            super(row);
            this.title = title;
            this.values = values;
        }
    }
}
