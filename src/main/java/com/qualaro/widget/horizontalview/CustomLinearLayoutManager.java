package com.qualaro.widget.horizontalview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear layout manager for rows that the user does not scroll, such as a slider's indicators.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Only horizontal scrolling is off; a vertical manager still scrolls.
        return false;
    }
}
