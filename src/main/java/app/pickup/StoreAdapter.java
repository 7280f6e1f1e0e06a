/*
 * Feeds a list of pickup store locations into an AdapterView, drawing each as an address block
 * with a radio button that is checked only at selectedPosition. Rows reuse views through a
 * ViewHolder kept in the view tag. setSelectedPosition does not refresh the list, so the caller
 * must call notifyDataSetChanged afterwards, whereas addItems refreshes by itself.
 */
package app.pickup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import app.config.AppConfig;

import com.thefringedpineapple.R;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class StoreAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list reference, so addItems also appends to the caller's
     * list.
     */
    List<PickupApi.StoreLocation> items;

    private Context context;

    /**
     * -1 means no store is selected, so no radio button is checked.
     */
    private int selectedPosition = -1;

    public StoreAdapter(Context context, List<PickupApi.StoreLocation> items) {
        this.context = context;
        this.items = items;
    }

    public void addItems(List<PickupApi.StoreLocation> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the ID, so IDs shift whenever items are inserted before a
        // row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) LayoutInflater.from(context);
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.template_zapiet_retail_store, parent, false);
            holder = new ViewHolder();
            holder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.zapiet_store_radiobutton);
            holder.companyName = (FontTextView) convertView
                    .findViewById(R.id.storeCompanyName);
            holder.address1 = (FontTextView) convertView
                    .findViewById(R.id.store_adress1);
            holder.address2 = (FontTextView) convertView
                    .findViewById(R.id.store_adress2);
            holder.city = (FontTextView) convertView
                    .findViewById(R.id.store_city);
            holder.postalCode = (FontTextView) convertView
                    .findViewById(R.id.store_postalcode);
            holder.country = (FontTextView) convertView
                    .findViewById(R.id.store_country);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This is set on every bind because a recycled row keeps the checked state of the store it
        // showed before.
        holder.radioButton.setChecked(selectedPosition == position);

        try {
            PickupApi.StoreLocation item = items.get(position);
            holder.companyName.setText(item.getCompanyName());
            holder.address1.setText(item.getAddressLine1());
            holder.address2.setText(item.getAddressLine2());
            String city = item.getCity();
            // The state is appended only when it is non-empty; for example, city "Springfield" and
            // state "IL" give "Springfield, IL".
            if(item.getState().length()>0) {
                city+= ", " + item.getState();
            }
            holder.city.setText(city);
            holder.postalCode.setText(item.getPostalCode());
            holder.country.setText(item.getCountry());

            // Visibility is set in both directions because a recycled row may have hidden this
            // line for an earlier store.
            if(item.getAddressLine2().isEmpty())
            {
                holder.address2.setVisibility(View.GONE);
            } else
            {
                holder.address2.setVisibility(View.VISIBLE);
            }

            // Button tint lists need API 21 or later; there, unchecked buttons are dark gray and
            // checked ones use the accent color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int states[][] = { { -android.R.attr.state_checked }, { android.R.attr.state_checked }
                };

                int colors[] = { Color.DKGRAY, Color.parseColor(AppConfig.ACCENT_COLOR)
                };


                ColorStateList myList = new ColorStateList(states, colors);
                holder.radioButton.setButtonTintList(myList);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }



        return convertView;
    }

    class ViewHolder {
        RadioButton radioButton;
        FontTextView companyName;
        FontTextView address1;
        FontTextView address2;
        FontTextView city;
        FontTextView postalCode;
        FontTextView country;
    }
}
