/*
 * Supplies ViewPager pages for a list of DynamicObject items. Each page is inflated from
 * template_slider, shows an image loaded through Glide and, when configured, an HTML overlay in a
 * WebView. setData replaces the list and reads padding, vertical-padding and overlay-template
 * settings from a JSON config. instantiateItem reads those fields, so setData should run before
 * pages are created. Taps on a page hand that page's item to the ImageClickListener, which must be
 * set before any page is tapped.
 */
package com.qualaro.widget.slider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.config.DynamicObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageSliderAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    Context context;
    public List<DynamicObject> items;
    private ImageClickListener listener;
    private boolean showVerticalPadding;
    private int padding;
    /**
     * When empty, instantiateItem skips all overlay handling and leaves the WebView at the
     * visibility it was inflated with.
     */
    private String overlayTemplate = "";


    public ImageSliderAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Converts dp to pixels with the system display density, adding 0.5 so the int cast rounds to
     * nearest instead of truncating; at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f); }

    public void setOnSliderClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is replaced before the try, so it changes even when config parsing fails. Padding
     * is read first, so a missing "padding" or "showTopBottomPadding" key throws and leaves the
     * later fields at their previous values; "overlay_template" is optional.
     */
    public void setData(List<DynamicObject> mItems, JSONObject config) {
        this.items = mItems;
        try {
            // Stored already in pixels so instantiateItem can pass it straight to setPadding.
            padding = dpToPx(config.getInt("padding"));
            showVerticalPadding = config.getBoolean("showTopBottomPadding");
            if (config.has("overlay_template")) {
                overlayTemplate = config.getString("overlay_template");
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * The cast relies on instantiateItem returning the inflated template root, which must be a
     * RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the page can be added to the pager explicitly below
        // and returned as the page key.
        @SuppressLint("InflateParams") View imageLayout = inflater.inflate(R.layout.template_slider, view, false);
        final ImageView sliderImg = imageLayout.findViewById(R.id.slider_imageview);
        final FrameLayout sliderContainer = imageLayout.findViewById(R.id.slider_container_layout);
        final WebView webView = imageLayout.findViewById(R.id.webview);
        final RelativeLayout bestSellerBannerLayout = imageLayout.findViewById(R.id.bestSellerBannerLayout);
        final LinearLayout linearClick=imageLayout.findViewById(R.id.linearClick);
        final DynamicObject item = items.get(position);
        try {
            // The placeholder shows until the download finishes, and ALL disk caching keeps both
            // source and transformed images for later pages. Exceptions thrown while starting the
            // load are logged so the page is still built.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(StringUtils.getImagePlaceholder())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(context)
                    .load(item.getImageUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(sliderImg);
        }catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        // With vertical padding the container is inset on all four sides; otherwise only left and
        // right, so the image reaches the pager's top and bottom edges.
        if (showVerticalPadding) {
            sliderContainer.setPadding(padding, padding, padding, padding);
        } else {
            sliderContainer.setPadding(padding, 0, padding, 0);
        }
        try {
            // The overlay appears only when a template is configured and this item has an overlay
            // string; StringUtils.applyOverlayTemplate merges the two into the HTML that is
            // loaded.
            if (!overlayTemplate.isEmpty()) {
                if (items.get(position).getOverlayString() != null) {
                    webView.setVisibility(View.VISIBLE);
                    // Colour 0 is fully transparent, and the software layer keeps that
                    // transparency so the image shows beneath the HTML.
                    webView.setBackgroundColor(0);
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    if (items.get(position).getOverlayString() != null) {
                        String finalString = StringUtils.applyOverlayTemplate(items.get(position).getOverlayString(),overlayTemplate);
                        webView.loadData(finalString, "text/html", "utf-8");
                    }
                    // TEXT_AUTOSIZING exists from API 19 on, hence the version check.
                    if(Build.VERSION.SDK_INT>=19) {
                        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    }
                    // linearClick gets a click listener only when the overlay is shown.
                    linearClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onSliderClick(item);
                        }
                    });

                } else {
                    webView.setVisibility(View.GONE);
                }
            }
        }catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
            // On any overlay error the WebView is hidden, so a half-loaded overlay does not cover
            // the image.
            webView.setVisibility(View.GONE);
        }


        // The container forwards taps with this page's item whether or not an overlay is shown.
        sliderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSliderClick(item);

            }

        });


        ((ViewPager) view).addView(imageLayout);

        // The returned view is the page key that isViewFromObject compares and destroyItem
        // removes.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }


    /**
     * Receives the DynamicObject of the tapped page.
     */
    public interface ImageClickListener {
        void onSliderClick(DynamicObject object);
    }
}
