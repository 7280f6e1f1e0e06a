/*
 * Tiles up to four video SurfaceViews, each wrapped in a tile that also carries a stats TextView
 * along its bottom. viewOrder holds the user ids in display order, and layouts maps each id to its
 * tile. addVideo and removeVideo update both, then relayout drops every child and re-adds them
 * with positions computed from the measured size. The container is also a Runnable: while a stats
 * registry is set and enabled, run posts itself every 2 seconds to copy each user's stats into
 * that user's tile. Detaching from the window clears all tiles and stops the timer.
 */
package com.qualaro.integrations.agora.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.live.agora.stats.StatsData;
import app.core.live.agora.stats.StatsRegistry;

import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.List;

public class VideoGridContainer extends RelativeLayout implements Runnable {
    /**
     * Keyed by user id; these keys are the same ids that are stored in viewOrder.
     */
    private SparseArray<ViewGroup> layouts = new SparseArray<>(4);
    /**
     * Index i is both the layout slot in createLayoutParams and the child position that run reads,
     * so the two must stay in step.
     */
    private List<Integer> viewOrder = new ArrayList<>(4);

    private Handler handler;
    private StatsRegistry statsManager;
    /**
     * Read in init from activity_horizontal_margin and used as the stats text's bottom margin.
     */
    private int margin;

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void reset() {
        removeAllViews();
        layouts.clear();
        viewOrder.clear();
        handler.removeCallbacks(this);
    }

    private ViewGroup createTile(SurfaceView surface) {
        RelativeLayout layout = new RelativeLayout(getContext());
        // The id lets createLayoutParams anchor other tiles with BELOW and RIGHT_OF.
        layout.setId(surface.hashCode());
        layout.addView(surface, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        TextView statsView = new TextView(getContext());
        // run finds this view again through layout.findViewById(layout.hashCode()), so the id must
        // stay tied to the tile.
        statsView.setId(layout.hashCode());


        RelativeLayout.LayoutParams statsViewLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        // In RelativeLayout rules, -1 means true (on) and 0 clears a rule.
        statsViewLayoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        statsViewLayoutParams.bottomMargin = margin;
        // Raw pixels, not dp.
        statsViewLayoutParams.leftMargin = 34;

        statsView.setTextColor(Color.WHITE);
        statsView.setTextSize(10f);
        layout.addView(statsView, statsViewLayoutParams);
        return layout;
    }


    /**
     * Builds the layout cumulatively, and each new tile reshapes the earlier ones. One tile fills
     * the view. Two tiles stack as full-width halves. With three, tile 1 narrows to sit beside
     * tile 2 under a full-width tile 0. Four tiles form a 2x2 grid. For example, a 1080x1920 view
     * with four tiles gives each tile 540x960. Before measurement, width and height are 0. No
     * params are built past index 3, and addVideo keeps the count at four or fewer.
     */
    private LayoutParams[] createLayoutParams(int itemCount) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        LayoutParams[] params = new LayoutParams[itemCount];

        for (int i = 0; i < itemCount; i++) {
            if (i == 0) {
                params[0] = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            } else if (i == 1) {
                params[1] = new LayoutParams(width, height / 2);
                // Tile 0 shrinks to the top half once a second tile exists.
                params[0].height = params[1].height;

                params[1].addRule(RelativeLayout.BELOW, layouts.get(viewOrder.get(0)).getId());
                params[1].addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            } else if (i == 2) {
                params[2] = new LayoutParams(width / 2, height / 2);
                params[1].width = params[2].width;

                params[2].addRule(RelativeLayout.RIGHT_OF, layouts.get(viewOrder.get(1)).getId());
                params[2].addRule(RelativeLayout.ALIGN_TOP, layouts.get(viewOrder.get(1)).getId());
            } else if (i == 3) {
                int w = width / 2;
                int h = height / 2;

                params[3] = new LayoutParams(w, h);
                params[0].width = w;

                // Passing 0 clears the BELOW and ALIGN_PARENT_LEFT rules set when i was 1, so tile
                // 1 can move to the top right.
                params[1].addRule(RelativeLayout.BELOW, 0);
                params[1].addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);

                params[1].addRule(RelativeLayout.RIGHT_OF, layouts.get(viewOrder.get(0)).getId());
                params[1].addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

                // Tile 2 drops its earlier placement beside tile 1 and moves to the bottom left
                // under tile 0.
                params[2].addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                params[2].addRule(RelativeLayout.RIGHT_OF, 0);
                params[2].addRule(RelativeLayout.ALIGN_TOP, 0);

                params[2].addRule(RelativeLayout.BELOW, layouts.get(viewOrder.get(0)).getId());

                params[3].addRule(RelativeLayout.BELOW, layouts.get(viewOrder.get(1)).getId());
                params[3].addRule(RelativeLayout.RIGHT_OF, layouts.get(viewOrder.get(2)).getId());
            }
        }

        return params;
    }

    private void init() {
        setBackgroundResource(R.drawable.live_room_bg);
        Resources resources = getResources();
        margin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin);

        // Bound to the main looper so that run touches views on the UI thread.
        handler = new Handler(getContext().getMainLooper());
    }

    private void addTilesToLayout(int length) {

        LayoutParams[] params = createLayoutParams(length);


        for (int i = 0; i < length; i++) {
            addView(layouts.get(viewOrder.get(i)), params[i]);
        }
    }

    private void relayout() {
        // Every change rebuilds all children from scratch in viewOrder order.
        removeAllViews();

        int itemCount = viewOrder.size();
        addTilesToLayout(itemCount);
    }

    /**
     * A null surface is ignored. The local path first replaces any entry keyed 0, evicts the first
     * entry when four are present, then inserts at the front. The remote path replaces an existing
     * entry for the same id and is dropped, leaving index at -1, when four tiles are already
     * shown. A remote id of 0 also yields index 0 and is inserted at the front.
     */
    public void addVideo(int connectedUser, SurfaceView surface, boolean local) {
        if (surface == null) {
            return;
        }

        int index = -1;
        if (local) {
            if (viewOrder.contains(Integer.valueOf(0))) {
                viewOrder.remove(Integer.valueOf(0));
                layouts.remove(0);
            }
            if (viewOrder.size() == 4) {
                layouts.remove(viewOrder.remove(0));
            }

            index = 0;
        } else {
            if (viewOrder.contains(Integer.valueOf(connectedUser))) {
                viewOrder.remove(Integer.valueOf(connectedUser));
                layouts.remove(connectedUser);
            }

            if (viewOrder.size() < 4) {
                index = connectedUser;
            }
        }

        if (index == 0) {
            viewOrder.add(0, Integer.valueOf(connectedUser));
        } else if (index != -1) {
            viewOrder.add(Integer.valueOf(connectedUser));
        }

        if (index != -1) {
            layouts.append(connectedUser, createTile(surface));

            if (statsManager != null) {
                statsManager.addUser(connectedUser, local);
                if (statsManager.isEnabled()) {
                    // Cancelling first keeps only one pending run and restarts the 2 second wait.
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 2000);
                }
            }

            relayout();
        }
    }

    /**
     * With local set and an entry keyed 0 present, that entry is removed whatever connectedUser
     * is; otherwise connectedUser's entry is removed. The registry is always told to drop
     * connectedUser, and the stats timer stops once no tiles remain.
     */
    public void removeVideo(int connectedUser, boolean local) {
        if (local && viewOrder.contains(Integer.valueOf(0))) {
            viewOrder.remove(Integer.valueOf(0));
            layouts.remove(0);
        } else if (viewOrder.contains(Integer.valueOf(connectedUser))) {
            viewOrder.remove(Integer.valueOf(connectedUser));
            layouts.remove(connectedUser);
        }

        if (statsManager != null) {
            statsManager.removeUser(connectedUser);
        }

        relayout();

        if (getChildCount() == 0) {
            handler.removeCallbacks(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    public void run() {
        // The loop continues only by reposting below, so once the registry is missing or disabled
        // it stops until addVideo posts it again.
        if (statsManager != null && statsManager.isEnabled()) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                // The cast holds because relayout adds only tiles built by createTile as children.
                RelativeLayout layout = (RelativeLayout) getChildAt(i);
                TextView statsView = layout.findViewById(layout.hashCode());
                if (statsView != null) {
                    // Child i maps to viewOrder.get(i) because relayout adds tiles in that order.
                    StatsData data = statsManager.get(viewOrder.get(i));
                    String stats = data != null ? data.toString() : null;
                    // A user with no data keeps whatever text was shown before.
                    if (stats != null) {
                        statsView.setText(stats);
                    }
                }
            }

            handler.postDelayed(this, 2000);
        }
    }

    public void setStatsManager(StatsRegistry statsManager) {
        this.statsManager = statsManager;
    }
}
