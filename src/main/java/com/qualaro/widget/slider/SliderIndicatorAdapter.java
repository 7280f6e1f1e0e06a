/*
 * Feeds the slider's page indicators, styled by the config keys "indicatorShape" (rectangle or
 * circle) and "indicatorTheme" (light or dark). The selected position gets an "on" drawable and
 * the others get "off". setItemCountAndConfig must run before any bind, because binding reads the
 * stored config. With no config, or a missing key, the bind throws, the error is logged, and the
 * item stays as inflated.
 */
package com.qualaro.widget.slider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.StringUtils;

import org.json.JSONObject;

public class SliderIndicatorAdapter extends RecyclerView.Adapter<SliderIndicatorAdapter.IndicatorViewHolder> {

    private Context context;
    private int selectedPosition = -1;
    private int itemCount = 0;
    /**
     * Kept across binds, and a bind overwrites it only when the theme is "light" or "dark".
     */
    private Drawable indicatorDrawable;
    private JSONObject config;

    public SliderIndicatorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(IndicatorViewHolder holder, final int position) {
        try {

            // org.json getString throws when a key is missing, which sends control to the catch
            // below before any drawable is set.
            String shape = config.getString("indicatorShape");
            String theme = config.getString("indicatorTheme");
            if (position == this.selectedPosition) {
                // Shape and theme must match exactly, case included. An unmatched shape leaves the
                // holder untouched.
                if (shape.equals("rectangle")) {
                    if (theme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_rect_on);
                    } else if (theme.equals("dark")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_rect_on);
                    }
                    // Rectangles are resized to 23 x 3 dp with a 5 dp left margin, and circles
                    // keep the layout's own size. The size is written into the current params
                    // first so the copies below carry it.
                    holder.indicatorImage.getLayoutParams().width = StringUtils.toPixels(23.0);
                    holder.indicatorImage.getLayoutParams().height = StringUtils.toPixels(3.0);
                    // Copying through MarginLayoutParams into new RelativeLayout.LayoutParams is
                    // how the left margin gets attached to the new size.
                    final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(holder.indicatorImage.getLayoutParams());
                    layoutParams.setMargins(StringUtils.toPixels(5.0), 0, 0, 0);
                    final RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(layoutParams);
                    holder.indicatorImage.setLayoutParams(layoutParameters);
                    holder.indicatorImage.setImageDrawable(indicatorDrawable);
                } else if (shape.equals("circle")) {
                    if (theme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_circle_on);
                    } else if (theme.equals("dark")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_circle_on);
                    }
                    holder.indicatorImage.setImageDrawable(indicatorDrawable);
                }
            } else {
                // The unselected rectangle gets the same size and margin as the selected one, so
                // switching pages does not shift the row.
                if (shape.equals("rectangle")) {
                    if (theme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_rect_off);
                    } else if (theme.equals("dark")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_rect_off);
                    }
                    holder.indicatorImage.getLayoutParams().width = StringUtils.toPixels(23.0);
                    holder.indicatorImage.getLayoutParams().height = StringUtils.toPixels(3.0);
                    final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(holder.indicatorImage.getLayoutParams());
                    layoutParams.setMargins(StringUtils.toPixels(5.0), 0, 0, 0);
                    final RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(layoutParams);
                    holder.indicatorImage.setLayoutParams(layoutParameters);
                    holder.indicatorImage.setImageDrawable(indicatorDrawable);
                } else if (shape.equals("circle")) {
                    // Circle "off" drawables for the light and dark themes.
                    if (theme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_circl_off);
                    } else if (theme.equals("dark")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_circl_off);
                    }
                    holder.indicatorImage.setImageDrawable(indicatorDrawable);
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

    }

    @Override
    public IndicatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_slider_indicator_circle, parent, false);
        return new IndicatorViewHolder(v);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Stores both values without notifying. SliderView calls notifyDataSetChanged right after
     * this.
     */
    public void setItemCountAndConfig(int itemCount, JSONObject config) {
        this.itemCount = itemCount;
        this.config = config;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, the same scheme DotIndicatorAdapter uses.
        return position;
    }

    public static class IndicatorViewHolder extends RecyclerView.ViewHolder {

        ImageView indicatorImage;

        public IndicatorViewHolder(View view) {
            super(view);
            indicatorImage = (ImageView) view.findViewById(R.id.viewpager_indicator);
        }
    }
}
