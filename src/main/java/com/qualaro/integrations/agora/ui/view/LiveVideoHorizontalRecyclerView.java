/*
 * Shows live videos either as a horizontal strip or as a grid of cards. The constructor reads four
 * text and card colors from the view's XML attributes into one ColorStyler, falling back to color
 * resources for any that are missing. setVideos then picks the layout manager and builds a fresh
 * LiveVideoAdapter that shares that styler. refreshVideos works only after setVideos has created
 * an adapter.
 */
package com.qualaro.integrations.agora.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.features.live.ui.adapter.ColorStyler;
import app.core.features.live.ui.adapter.LiveVideoAdapter;
import com.qualaro.robin.kotlin.livestream.model.LiveVideo;

import com.thefringedpineapple.R;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.gridview.GridOptionRecyclerView;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;

import java.util.List;

public class LiveVideoHorizontalRecyclerView extends RecyclerView {

    /**
     * Null until setVideos runs, so refreshVideos does nothing before then.
     */
    public LiveVideoAdapter adapter;
    private CustomLinearLayoutManager layoutManager;
    /**
     * Created once in the constructor and filled by setAttributes, then handed to every adapter
     * that setVideos builds.
     */
    private ColorStyler colorStyler;
    private Context context;
    /**
     * Used only in grid mode as the column count; setVideos overwrites the default.
     */
    private int spanCount = 4;
    private boolean gridMode = false;

    public LiveVideoHorizontalRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        colorStyler = new ColorStyler();
        // Runs after context and colorStyler are assigned, because setAttributes reads context and
        // writes into the styler.
        setAttributes(attr);
    }

    public void setOnItemClickedListener(LiveVideoHorizontalRecyclerView.OnItemClickedListener clickedListener) {
    }

    private void updateLayoutManager() {
        if (gridMode) {
            // This local shadows the field, so the field only ever holds the most recent strip
            // layout manager.
            GridOptionRecyclerView layoutManager = new GridOptionRecyclerView(spanCount, context);
            // Each item gets 10dp above and to its left (see SpacingItemDecoration). Rows and
            // columns are therefore separated by that amount, added once.
            if (getItemDecorationCount() == 0) addItemDecoration(new LiveVideoHorizontalRecyclerView.SpacingItemDecoration(StringUtils.toPixels(10.0)));
            // The strip branch never removes the spacing decoration, so a view switched from grid
            // back to strip keeps the offsets.
            layoutManager.setAutoMeasureEnabled(true);
            setLayoutManager(layoutManager);
        } else {
            layoutManager = new CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            setLayoutManager(layoutManager);
        }
    }

    /**
     * gridMode and spanCount are stored before updateLayoutManager because it reads the fields.
     * Each call replaces the previous adapter with a new one.
     */
    public void setVideos(List<LiveVideo> videosList, boolean gridMode, int spanCount, int videoLimit) {
        setHasFixedSize(true);
        this.spanCount = spanCount;
        this.gridMode = gridMode;
        updateLayoutManager();
        adapter = new LiveVideoAdapter(context, videosList, gridMode, videoLimit);
        adapter.setColorStyler(colorStyler);
        setAdapter(adapter);
    }

    public void refreshVideos(List<LiveVideo> videosList, int itemsRemoved, int totalItems) {
        if (adapter != null) {
            // The removal count and total are passed through to the adapter, and every row is then
            // redrawn.
            adapter.updateVideos(videosList, itemsRemoved, totalItems);
            adapter.notifyDataSetChanged();
        }
    }

    protected void setAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridViewAttributes);
        if (typedArray == null) {
            return;
        }
        // getColorStateList returns null when an attribute is not set in XML, which selects the
        // resource fallback below.
        ColorStateList primaryTextColor = typedArray.getColorStateList(R.styleable.GridViewAttributes_livePrimaryText);
        ColorStateList secondaryTextColor = typedArray.getColorStateList(R.styleable.GridViewAttributes_liveSecondaryText);
        ColorStateList strikedOutTextColor = typedArray.getColorStateList(R.styleable.GridViewAttributes_liveStruckText);
        ColorStateList cardBackgroundColor = typedArray.getColorStateList(R.styleable.GridViewAttributes_liveCardBackground);

        if (strikedOutTextColor == null)
            strikedOutTextColor = getResources().getColorStateList(R.color.strikedout_text);

        if (primaryTextColor == null)
            primaryTextColor = getResources().getColorStateList(R.color.primary_text_color);

        if (cardBackgroundColor == null)
            cardBackgroundColor = getResources().getColorStateList(R.color.white);

        if (secondaryTextColor == null)
            secondaryTextColor = getResources().getColorStateList(R.color.secondary_text_color);

        // setPadding takes raw pixels, so the top padding is 2 px whatever the screen density.
        setPadding(0, 2, 0, 0);

        colorStyler.setColors(primaryTextColor, secondaryTextColor, strikedOutTextColor, cardBackgroundColor);
        // Recycled only after every value has been read; the TypedArray must not be used
        // afterwards.
        typedArray.recycle();
    }

    public interface OnItemClickedListener {

    }

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state
        ) {
            // Right and bottom stay at 0, so the outermost top row and left column are also inset
            // by spacing, while the far edges get no gap.
            outRect.top = spacing;
            outRect.left = spacing;
        }
    }
}
