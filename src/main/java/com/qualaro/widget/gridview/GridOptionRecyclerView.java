package com.qualaro.widget.gridview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Lays a list out as a grid of spanCount columns.
 */
public class GridOptionRecyclerView extends GridLayoutManager {
    /**
     * The span count comes first here, the reverse of GridLayoutManager's order.
     */
    public GridOptionRecyclerView(int spanCount, Context context) {
        super(context, spanCount);
    }
}
