/*
 * Feeds a horizontal row of dot indicators. The owner sets the count and the selected position,
 * then notifies; each bind shows the "on" circle at the selected position and the "off" circle
 * everywhere else.
 */
package com.qualaro.widget.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.thefringedpineapple.R;

public class DotIndicatorAdapter extends RecyclerView.Adapter<DotIndicatorAdapter.DotViewHolder> {

    private Context context;
    /**
     * -1 matches no position, so every dot shows "off" until a selection is set.
     */
    private int selectedPosition = -1;
    private int itemCount = 0;

    public DotIndicatorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(DotViewHolder holder, final int position) {
        // Visibility is forced on only when there are more than six dots. With six or fewer, each
        // dot keeps the visibility the inflated layout gives it.
        if(itemCount>6) {
            holder.indicatorImage.setVisibility(View.VISIBLE);
        }
        if (position == this.selectedPosition)
            holder.indicatorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.slider_indicator_dark_circle_on));
        else
            holder.indicatorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.slider_indicator_dark_circl_off));
    }

    @Override
    public DotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_viewpager_indicator_circle, parent, false);
        return new DotViewHolder(v);
    }

    /**
     * Neither setter notifies the adapter, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * The id is the position, so ids repeat whenever the count changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class DotViewHolder extends RecyclerView.ViewHolder {

        ImageView indicatorImage;

        public DotViewHolder(View view) {
            super(view);
            indicatorImage = (ImageView) view.findViewById(R.id.viewpager_indicator);
        }
    }
}
