/*
 * Combines an image ViewPager with a row of page indicators. setData feeds both adapters, applies
 * the config and anchors the indicator row. It then sizes the pager to width times aspectRatio
 * once layout is known, and starts a three-second auto-scroll. Each page change, by swipe or by
 * auto-scroll, updates currentPage and the highlighted indicator. Image taps are passed to the
 * listener registered with setOnItemClickedListener.
 */
package com.qualaro.widget.slider;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.DynamicObject;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;
import com.qualaro.widget.other.SlowViewPager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SliderView extends RelativeLayout {
    private Handler autoScrollHandler;
    private Runnable autoScrollRunnable;

    private Context context;
    /**
     * Height as a fraction of width. For example, a 1080 px wide pager with 0.5 gets 540 px of
     * height.
     */
    public double aspectRatio;
    /**
     * Written by the page listener and by the auto-scroll runnable, which reads it to pick the
     * next page.
     */
    private int currentPage = 0;
    private ImageSliderAdapter imageAdapter;
    private SlowViewPager imagePager;
    private RecyclerView indicatorList;
    private SliderIndicatorAdapter indicatorAdapter;
    private ItemClickListener clickListener;

    /**
     * Pixels converted from the config's dp value. It is used only for the indicator row's bottom
     * margin.
     */
    private int padding;

    public SliderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        RelativeLayout.inflate(getContext(), R.layout.addon_layout_slider, this);

        this.indicatorList = (RecyclerView) findViewById(R.id.viewpager_indicator_list);
        this.imagePager = (SlowViewPager) findViewById(R.id.viewpager_image_slider);
        initAdapters();
    }

    private void initAdapters() {
        this.imageAdapter = new ImageSliderAdapter(context);
        this.indicatorAdapter = new SliderIndicatorAdapter(context);
        // Highlights the first indicator before any data arrives.
        indicatorAdapter.setSelectedPosition(0);

        imageAdapter.setOnSliderClickListener(new ImageSliderAdapter.ImageClickListener() {
            @Override
            public void onSliderClick(DynamicObject item) {
                // Taps made before a listener is registered are dropped.
                if (clickListener != null)
                    clickListener.onItemClicked(item);
            }
        });

        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentPage in step after a swipe means the next tick re-shows that page
                // and only then advances. For example, after a swipe to page 2, the next tick
                // stays on 2 and the one after moves to 3.
                currentPage = position;
                indicatorAdapter.setSelectedPosition(position);
                indicatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Horizontal, non-reversed row with auto-measure, so the row can wrap its content.
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        indicatorList.setLayoutManager(layoutManager);

        imagePager.setAdapter(imageAdapter);
        indicatorList.setAdapter(indicatorAdapter);
    }

    private void applyConfig(JSONObject config) {
        try {
            // If "aspectRatio" is missing, the field keeps its previous value, which starts at 0.0
            // and would size the pager to zero height.
            this.aspectRatio = config.getDouble("aspectRatio");
            // The value is discarded, but a missing "indicatorShape" throws here and skips
            // padding, indicator visibility and background colour.
            config.getString("indicatorShape");
            this.padding = StringUtils.toPixels(config.getInt("padding"));

            // Without "showIndicator", the row keeps the visibility from the layout.
            if (config.has("showIndicator")) {
                if (config.getBoolean("showIndicator"))
                    indicatorList.setVisibility(View.VISIBLE);
                else
                    indicatorList.setVisibility(View.GONE);
            }

            if (config.has("bgColor"))
                setBackgroundColor(Color.parseColor(config.getString("bgColor")));


        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
        }
    }


    /**
     * Waits for a layout pass so the pager's real width is known. The pager and
     * custom_slider_layout then both get width x aspectRatio as their height.
     */
    private void adjustHeightToAspectRatio(final SlowViewPager pager) {
        final ViewTreeObserver observer = pager.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int width = pager.getWidth();
                float height = (float) (width * aspectRatio);
                params.width = width;
                params.height = (int) height;

                pager.setLayoutParams(params);
                RelativeLayout sliderLayout = (RelativeLayout) findViewById(R.id.custom_slider_layout);
                sliderLayout.setLayoutParams(params);

                // The listener removes itself so it runs only once per call, because the
                // setLayoutParams calls above cause another layout pass.
                pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Shows currentPage, then advances it for the next tick, wrapping with modulo. With no pages
     * the modulo throws, is logged, and the loop stops because the repost already ran. Each call
     * replaces the loop before it, and the loop pauses while the view is off the window.
     */
    private void startAutoScroll() {
        try {
            // Removes any earlier loop so repeated setData calls never run two loops at once.
            if (autoScrollHandler != null) autoScrollHandler.removeCallbacks(autoScrollRunnable);
            final Handler handler = autoScrollHandler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        imagePager.setCurrentItem(currentPage, true);
                        handler.postDelayed(this, 3 * 1000);
                        currentPage++;
                        currentPage %= imageAdapter.getCount();
                    }catch (Exception e){
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                }
            };
            autoScrollRunnable = runnable;
            handler.postDelayed(runnable, 3 * 1000);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Null until startAutoScroll has run once. Reattaching restarts the loop with a full
        // three-second delay.
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
            autoScrollHandler.postDelayed(autoScrollRunnable, 3 * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScrollHandler != null) autoScrollHandler.removeCallbacks(autoScrollRunnable);
    }

    /**
     * Indicator config must be set before images so binding finds the config, and applyConfig must
     * run before the margin below uses padding. Each call restarts the auto-scroll loop.
     */
    public void setData(List<DynamicObject> data, JSONObject config) {
        // Null data returns before any adapter, config or layout change.
        if (data == null) {
            return;
        }
        // Indicator count and config are stored before the indicators rebind, so onBindViewHolder
        // finds a config.
        this.indicatorAdapter.setItemCountAndConfig(data.size(), config);
        this.indicatorAdapter.notifyDataSetChanged();
        applyConfig(config);
        this.imageAdapter.setData(data, config);
        this.imageAdapter.notifyDataSetChanged();

        // The indicator row sits bottom-centred, lifted by the configured padding plus 5 dp. For
        // example, padding 10 puts it 15 dp above the bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, 0, 0, padding + StringUtils.toPixels(5.0));
        indicatorList.setLayoutParams(layoutParams);
        // Each call registers a fresh one-shot layout listener, so the height follows the latest
        // aspectRatio.
        adjustHeightToAspectRatio(imagePager);
        startAutoScroll();
    }

    public void setOnItemClickedListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClicked(DynamicObject item);
    }
}
