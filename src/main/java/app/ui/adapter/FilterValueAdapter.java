/*
 * Shows the values of one product filter as checkboxes and reports each tick or untick to a
 * listener. The owner calls setOptions to supply the values and to pick plain mode, where each
 * value has a name and a count, or price mode, where each name holds a JSON price range.
 * setListener has to be called before the user taps, since every row's change listener calls it.
 * Each getView call inflates a new row, sets its checked state from the value, tints the checkbox
 * by theme and writes the label.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.widget.CompoundButtonCompat;

import app.config.AppConfig;
import app.config.ProductFilter;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.other.FontCheckBox;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterValueAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private OnValueCheckedListener listener;
    private List<ProductFilter.FilterValue> options;
    /**
     * True when option names hold JSON price ranges rather than display names.
     */
    private boolean priceMode;

    public FilterValueAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        options = new ArrayList<>();
    }

    public void setListener(OnValueCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference and the mode; the list view is not notified here.
     */
    public void setOptions(List<ProductFilter.FilterValue> options, boolean priceMode) {
        this.options = new ArrayList<>();
        this.options = options;
        this.priceMode = priceMode;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so no row carries
        // over a change listener bound to another position.
        convertView = inflater.inflate(R.layout.template_filter_value, null);
        ViewHolder holder = new ViewHolder();
        holder.checkBox = (FontCheckBox) convertView.findViewById(R.id.filter_value_checkbox);
        holder.checkBox.setTypeface(AppConfig.TYPEFACE_DEFAULT);
        convertView.setTag(holder);
        // The checked state is restored before any listener is attached, so setting it here does
        // not report a change.
        holder.checkBox.setChecked(options.get(position).isSelected());

        try {
            // From API 21 the checkbox's own setButtonTintList is used, and older versions go
            // through CompoundButtonCompat. A light theme tints with the toolbar content colour, a
            // dark theme with the toolbar colour.
            if (Build.VERSION.SDK_INT >= 21) {
                if (StringUtils.isLightTheme())
                    holder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppConfig.TOOLBAR_CONTENT_COLOR)));
                else
                    holder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppConfig.TOOLBAR_COLOR)));
            } else {
                if (StringUtils.isLightTheme()) {
                    CompoundButtonCompat.setButtonTintList(holder.checkBox, ColorStateList.valueOf(Color.parseColor(AppConfig.TOOLBAR_CONTENT_COLOR)));
                } else {
                    CompoundButtonCompat.setButtonTintList(holder.checkBox, ColorStateList.valueOf(Color.parseColor(AppConfig.TOOLBAR_COLOR)));
                }
            }
        } catch (Exception e) {
            // A colour string that fails to parse leaves the default tint and is passed to
            // logException.
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }


        if (priceMode) {
            // In price mode each option name is a JSON object with start, end and count
            try {
                JSONObject priceObject = new JSONObject(options.get(position).getName());
                int start = priceObject.getInt("start");
                int end = priceObject.getInt("end");
                int count = priceObject.getInt("count");
                String cntString = " ("+count+")";
                // A zero count drops the bracketed count rather than showing (0).
                if(count == 0) cntString = "";
                // The first range is shown as an upper bound only and the last as a lower bound
                // only. With end 50 and count 3, row 0 reads Below, the price prefix, then 50 (3);
                // a middle row with start 50 and end 100 reads prefix 50 - prefix 100.
                if (position == 0) {
                    holder.checkBox.setText("Below " + AppConfig.getPriceFormat() + end + cntString);
                } else if (position == options.size() - 1) {
                    holder.checkBox.setText("Above " + AppConfig.getPriceFormat() + start + cntString);
                } else {
                    holder.checkBox.setText(AppConfig.getPriceFormat() + start + " - " + AppConfig.getPriceFormat() + end + cntString);
                }
            } catch (JSONException e) {
                // If the name is not valid JSON or lacks one of the keys, the label is left unset
                // and the error is passed to logException.
                MyApplicationKt.logException(e,false);
                e.printStackTrace();
            }
        } else {
            // In plain mode a value named Red with count 4 reads Red (4).
            int count = options.get(position).getCount();
            String cntString = " ("+count+")";
            if(count == 0) cntString = "";
            holder.checkBox.setText(options.get(position).getName()+cntString);
        }

        // Reports the row's position, not the value, so the owner maps it back through its own
        // list.
        holder.checkBox.setOnCheckedChangeListener((compoundButton, checked) -> listener.onValueChecked(position, checked));
        return convertView;
    }

    static class ViewHolder {
        FontCheckBox checkBox;
    }

    /**
     * Receives the position and new checked state of each toggled row.
     */
    public interface OnValueCheckedListener {
        void onValueChecked(int position, boolean checked);
    }

}
