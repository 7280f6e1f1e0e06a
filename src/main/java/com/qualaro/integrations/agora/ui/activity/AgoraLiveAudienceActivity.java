/*
 * Plays a store's live sale for a shopper. onCreate attaches AudienceLiveVideoFragment and
 * subscribes to the audience video; each answer goes to showSession, which, for a session whose
 * status is "live", joins the Agora channel named by the session id as audience, turns its
 * products into pager pages, hands the session to the fragment and follows the host's current
 * index. The RTC callbacks place the host's video in hostVideo. onDestroy leaves the channel and
 * removes the viewer that showSession added. The public methods rebuild the pages after a cart
 * addition, an expanded page or synced stock.
 */
package com.qualaro.integrations.agora.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.agora.audience.pager.ProductPagerAdapter;
import app.config.AutoLoginResult;
import app.config.Product;
import app.config.ProductOption;
import app.config.Variant;
import app.network.ShopifyProductParser;
import app.core.resources.cart.CartManager;

import com.google.gson.Gson;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.auth.LiveVideoViewModel;
import com.qualaro.robin.kotlin.factory.LiveVideoFactory;
import com.qualaro.robin.kotlin.integrations.liveVideo.audienceView.fragment.AudienceLiveVideoFragment;
import com.qualaro.robin.kotlin.livestream.model.LiveStream;
import com.qualaro.robin.kotlin.livestream.model.LiveVideo;
import com.qualaro.robin.kotlin.livestream.model.ProductVariant;
import com.qualaro.robin.kotlin.livestream.model.ProductsItem;
import com.qualaro.robin.kotlin.util.SwipeListener;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The shopper's live sale: the store's current live session with the host's video, its products
 * as pages that follow the host's current product, and the chat, counts and cart of
 * AudienceLiveVideoFragment. A signed-in shopper counts as a viewer while the screen is open.
 */
public class AgoraLiveAudienceActivity extends AppCompatActivity {
    private LiveVideoViewModel viewModel;
    private RtcEngine rtcEngine;
    private FrameLayout hostVideo;
    private ViewPager productPager;
    private ProductPagerAdapter pagerAdapter;
    private AudienceLiveVideoFragment fragment;
    private final List<Product> products = new ArrayList<>();
    /**
     * Stays empty until a live session is shown; onDestroy relies on that to skip removeViewer.
     */
    private String channelId = "";
    private String campaignId = "";
    /**
     * -1 means no host video is shown.
     */
    private int hostUid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agora_audience);
        hostVideo = findViewById(R.id.flHostVideo);
        productPager = findViewById(R.id.vpLiveVideoProducts);
        fragment = new AudienceLiveVideoFragment();
        // commitNow attaches the fragment at once, so the swipe handler and showSession can call
        // it right away.
        getSupportFragmentManager().beginTransaction().replace(R.id.frAudienceLiveVideo, fragment).commitNow();
        // Vertical swipes show or hide the comments; horizontal ones step the pager, a left swipe
        // to the next product. The step is clamped: with 3 products and the last page (2) shown, a
        // left swipe gives 3, kept at 2.
        hostVideo.setOnTouchListener(new SwipeListener(this, (up, down, right, left) -> {
            if (up || down) {
                fragment.showComments(up);
            } else if (!products.isEmpty()) {
                int next = productPager.getCurrentItem() + (left ? 1 : -1);
                productPager.setCurrentItem(Math.max(0, Math.min(products.size() - 1, next)));
            }
            return Unit.INSTANCE;
        }));
        viewModel = new ViewModelProvider(this, new LiveVideoFactory(this)).get(LiveVideoViewModel.class);
        viewModel.subscribeAudienceVideo(response -> {
            showSession(response.getData());
            return Unit.INSTANCE;
        }, error -> {
            showMessage(error.getMessage());
            return Unit.INSTANCE;
        });
    }

    private void showSession(LiveStream stream) {
        // The spinner goes away whether or not a live session follows.
        findViewById(R.id.pbLiveVideo).setVisibility(View.GONE);
        LiveVideo liveVideo = stream == null ? null : stream.getLiveVideo();
        // A missing stream, a missing live video or any status but "live" ends here with the
        // no-session message, before any channel is joined or viewer counted.
        if (liveVideo == null || !"live".equals(liveVideo.getStatus())) {
            showMessage(getString(R.string.live_no_session));
            return;
        }
        channelId = stream.getId();
        campaignId = liveVideo.getCampaignId() == null ? "" : liveVideo.getCampaignId();
        joinChannel(liveVideo.getAgoraAppid());
        List<ProductsItem> items = stream.getProducts() == null ? new ArrayList<>() : stream.getProducts();
        try {
            // The session lists tags as one text; the product parser reads them as a list.
            JSONArray shopifyItems = new JSONArray(new Gson().toJson(items));
            for (int i = 0; i < shopifyItems.length(); i++) {
                String tags = shopifyItems.getJSONObject(i).optString("tags");
                // Splitting on a comma and any spaces after it turns "sale, new,gift" into
                // ["sale","new","gift"]; empty text becomes an empty array, since splitting it
                // would give one empty tag.
                shopifyItems.getJSONObject(i).put("tags", new JSONArray(tags.isEmpty() ? new String[0] : tags.split(",\\s*")));
            }
            JSONObject shopifyProducts = new JSONObject().put("products", shopifyItems);
            products.addAll(ShopifyProductParser.parseProductsWithCampaign(shopifyProducts, campaignId));
        } catch (Exception e) {
            MyApplicationKt.logException(e, true);
        }
        pagerAdapter = new ProductPagerAdapter(this, products, products.size() - 1, new CartManager(this), true, campaignId);
        productPager.setAdapter(pagerAdapter);
        fragment.showSession(channelId, campaignId, stream.getProducts() == null ? new ArrayList<>() : stream.getProducts());
        // Indexes pushed for the channel move the pager to the host's current product; one outside
        // the products list is ignored.
        viewModel.observeCurrentIndex(channelId, index -> {
            if (index >= 0 && index < products.size()) productPager.setCurrentItem(index);
            return Unit.INSTANCE;
        });
        // Only a signed-in shopper is counted, matching the check in onDestroy.
        if (AutoLoginResult.getCurrentUser() != null) {
            viewModel.addViewer(channelId);
        }
    }

    private void joinChannel(String agoraAppId) {
        try {
            // The callbacks come from the RTC engine rather than the main thread, so each view
            // change is posted with runOnUiThread. The first shows a user's video, the second
            // removes it, the third ignores the stats, and the fourth hides the video while muted,
            // using INVISIBLE so its space stays.
            IRtcEngineEventHandler handler = viewModel.createRtcEventHandler(
                    uid -> {
                        runOnUiThread(() -> showHostVideo(uid));
                        return Unit.INSTANCE;
                    },
                    uid -> {
                        runOnUiThread(() -> removeHostVideo(uid));
                        return Unit.INSTANCE;
                    },
                    stats -> Unit.INSTANCE,
                    (uid, muted) -> {
                        runOnUiThread(() -> hostVideo.setVisibility(muted ? View.INVISIBLE : View.VISIBLE));
                        return Unit.INSTANCE;
                    });
            rtcEngine = RtcEngine.create(getApplicationContext(), agoraAppId, handler);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            // As audience in live broadcasting mode the engine receives the host's streams without
            // publishing any.
            rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
            rtcEngine.enableVideo();
            // No token and uid 0, for which Agora assigns the uid itself; the channel name is the
            // session id.
            rtcEngine.joinChannel(null, channelId, "", 0);
        } catch (Exception e) {
            MyApplicationKt.logException(e, true);
        }
    }

    private void showHostVideo(int uid) {
        hostUid = uid;
        // Only one host video is kept: a new uid replaces whatever was shown.
        hostVideo.removeAllViews();
        hostVideo.addView(viewModel.createVideoView(uid, false, rtcEngine));
    }

    private void removeHostVideo(int uid) {
        // Another user leaving does not clear the host's video.
        if (uid == hostUid) {
            hostVideo.removeAllViews();
            hostUid = -1;
        }
    }

    private void showMessage(String message) {
        findViewById(R.id.pbLiveVideo).setVisibility(View.GONE);
        TextView text = findViewById(R.id.tvLiveVideoMessage);
        text.setText(message);
        text.setVisibility(View.VISIBLE);
    }

    /**
     * A product page's add to cart: the product in its chosen variant goes into the cart as a line
     * of its own, with the animated toast, and the pages and the cart list show it. Without every
     * option chosen, the page's "Select options" says what is missing.
     */
    public void addToCart(Product product, ProductOption selectedOption, int position) {
        // Without every option chosen nothing is added and the pages stay as they are.
        if (!product.isAllOptionsSelected()) {
            StringUtils.showMessage(this, getString(R.string.select_options_text));
            return;
        }
        // The cart gets CartManager.copyOf(product), not the page's own object. Once it is added,
        // the pages are rebuilt at position and the fragment's cart list is refreshed.
        viewModel.addProductToCart(this, CartManager.copyOf(product), true, getLayoutInflater(), added -> {
            refreshPages(position);
            fragment.refreshCart();
            return Unit.INSTANCE;
        });
    }

    /**
     * A product page was opened out: the other pages fold, and the pager shows this one.
     */
    public void onProductExpanded(int position, boolean collapseOthers, boolean smoothScroll) {
        // The adapter records the expanded page, and setting the current item brings it into view,
        // smoothly or at once.
        pagerAdapter.setExpandedPosition(position);
        productPager.setCurrentItem(position, smoothScroll);
    }

    /**
     * The live data changed the products' stock or prices: the pages take them over.
     */
    public void onProductsSynced(List<ProductsItem> items) {
        // Each synced item is matched to the pages' products by its id as text; null items are
        // skipped. Its variants become Variant objects, with a missing stock count taken as 0, and
        // ShopifyProductParser.updateVariantInventory applies them to the product.
        for (ProductsItem item : items) {
            for (Product product : products) {
                if (item != null && String.valueOf(item.getId()).equals(product.productID)) {
                    List<Variant> variants = new ArrayList<>();
                    for (ProductVariant productVariant : item.getVariants()) {
                        Variant variant = new Variant();
                        variant.setId(productVariant.getId());
                        variant.setInventory_quantity(productVariant.getInventoryQuantity() == null ? 0 : productVariant.getInventoryQuantity());
                        variant.setPrice(productVariant.getPrice());
                        variant.setCompare_at_price(productVariant.getCompareAtPrice());
                        variants.add(variant);
                    }
                    ShopifyProductParser.updateVariantInventory(product, variants);
                }
            }
        }
        // The pages are rebuilt at the page being shown, so the shopper stays on it.
        refreshPages(productPager.getCurrentItem());
    }

    private void refreshPages(int position) {
        if (pagerAdapter != null) {
            // Setting the same adapter again makes the ViewPager build its pages anew from the
            // changed products; the position is then restored without animation. Before a session
            // is shown there is no adapter and nothing happens.
            productPager.setAdapter(pagerAdapter);
            productPager.setCurrentItem(position, false);
        }
    }

    @Override
    protected void onDestroy() {
        if (!channelId.isEmpty() && AutoLoginResult.getCurrentUser() != null) {
            // Removes the viewer added in showSession, under the same conditions.
            viewModel.removeViewer(channelId);
        }
        if (rtcEngine != null) {
            // The channel is left before the engine is destroyed; nulling the field stops a second
            // release.
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        super.onDestroy();
    }
}
