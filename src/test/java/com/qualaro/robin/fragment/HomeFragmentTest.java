/*
 * Robolectric tests of what Home shows from the store data. setUp starts the test backend, clears
 * any signed-in customer and builds HomeActivity from Backend's launch intent, keeping the
 * controller so a test can replay pause and resume on the same screen. Tests reach the sections
 * (headers, live video strip, slider, video list) by child index or by type. They trigger clicks,
 * touches or looper time, then check started intents, texts, player state or dialogs. Static state
 * such as AutoLoginResult.currentUser, AppConfig.nativeCheckoutEnabled and PreferenceStore values
 * is set directly to choose the branch under test.
 */
package com.qualaro.robin.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.AppConfig;
import app.config.AutoLoginResult;

import com.qualaro.integrations.agora.ui.activity.AgoraLiveAudienceActivity;
import com.qualaro.integrations.agora.ui.view.LiveVideoHorizontalRecyclerView;
import com.qualaro.robin.activity.AccountActivity;
import com.qualaro.robin.activity.BrowserActivity;
import com.qualaro.robin.activity.HomeActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.qualaro.robin.kotlin.livestream.model.LiveVideo;
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt;
import com.qualaro.robin.kotlin.util.RatingHelper;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.slider.SliderIndicatorAdapter;
import com.qualaro.widget.video.VideoListView;
import com.thefringedpineapple.R;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testing.Backend;

/** Home's add-ons (A3 to A5) from the store data, as the launch opens Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Base URL from Backend.start; banner URLs must begin with it.
     */
    private String backend;
    /**
     * Kept so the same HomeActivity instance can be paused and resumed after the signed-in user
     * changes.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Cleared before Home is built so the account header starts signed out, whatever earlier
        // tests left behind.
        AutoLoginResult.currentUser = null;
        controller = Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup();
        home = controller.get();
    }

    /**
     * Casts the view found by id; a missing id gives a NullPointerException, and a view that is
     * not a TextView gives a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headersShowTheBrandAndTheAccountWhichOpensSignInOrTheAccount() throws Exception {
        // The first child of home_content holds the sections. Its first child is the list they sit
        // in, in order: index 0 is the brand header, 1 the account header, 4 the live video
        // section.
        ViewGroup addOns = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_content)).getChildAt(0);
        ViewGroup list = (ViewGroup) ((ViewGroup) addOns).getChildAt(0);
        assertEquals("Fresh from the grove", text(list.getChildAt(0), R.id.header_title));
        View accountHeader = list.getChildAt(1);
        assertEquals("Sign in or create an account", text(accountHeader, R.id.acc_title_textview));

        // Signed out, the account row opens the login screen.
        accountHeader.findViewById(R.id.my_account_layout).performClick();
        assertEquals(LoginActivityKt.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AutoLoginResult user = new AutoLoginResult();
        user.name = "Ann Lee";
        AutoLoginResult.currentUser = user;
        // Pausing and resuming makes the header pick up the new currentUser; the same header view
        // is reused, so its texts change in place.
        controller.pause().resume();
        assertEquals("Ann Lee", text(accountHeader, R.id.acc_title_textview));
        assertEquals("My account | My orders", text(accountHeader, R.id.acc_subtitle_textview));
        accountHeader.findViewById(R.id.my_account_layout).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** G5: the store's live video as a strip (or, as its settings may say, a grid); a tap opens the live sale. */
    @Test
    public void liveVideosShowTheLiveSaleWhichATapOpens() throws Exception {
        ViewGroup addOns = (ViewGroup) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.home_content)).getChildAt(0)).getChildAt(0);
        // Section 4 holds the live video strip.
        LiveVideoHorizontalRecyclerView strip = addOns.getChildAt(4).findViewById(R.id.rvLiveVideos);
        // The adapter is set only once the live videos arrive from the backend.
        Backend.runUntil(() -> strip.getAdapter() != null);
        assertEquals(View.VISIBLE, addOns.getChildAt(4).getVisibility());
        assertEquals("Live now", text(addOns.getChildAt(4), R.id.tvAnim));
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) strip.getLayoutManager()).getOrientation());
        // Laying the strip out by hand creates its view holders; without this,
        // findViewHolderForAdapterPosition(0) can return null.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 400);
        View card = strip.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Summer fruit live sale", text(card, R.id.tvLiveVideoTitle));
        card.performClick();
        assertEquals(AgoraLiveAudienceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Three videos passed with the grid arguments switch the strip to a two-span
        // GridLayoutManager and leave two items in the adapter, fewer than the three given.
        strip.setVideos(Collections.nCopies(3, new LiveVideo()), true, 2, 2);
        assertEquals(2, ((GridLayoutManager) strip.getLayoutManager()).getSpanCount());
        assertEquals(2, strip.getAdapter().getItemCount());
    }

    @Test
    public void withoutNativeCheckoutTheAccountHeaderIsTheBrandedOne() throws Exception {
        // Set before a fresh HomeActivity is built, this time with no launch intent, so the branch
        // without native checkout is taken.
        AppConfig.nativeCheckoutEnabled = false;
        HomeActivity plain = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) plain.findViewById(R.id.home_content)).getChildAt(0)).getChildAt(0);
        assertEquals("Welcome to the grove", text(list.getChildAt(1), R.id.header_title));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.my_account_layout).getVisibility());
    }

    /** Rectangles are 23 dp bars, circles keep their size; the selected one has the "on" image. */
    @Test
    public void indicatorsTakeTheirShapeAndThemeFromTheConfig() throws Exception {
        // A bare RecyclerView with a layout manager only serves as the parent for
        // onCreateViewHolder; it is never attached to the window.
        RecyclerView row = new RecyclerView(home);
        row.setLayoutManager(new LinearLayoutManager(home));
        for (String shape : new String[] {"rectangle", "circle"}) {
            SliderIndicatorAdapter adapter = new SliderIndicatorAdapter(home);
            adapter.setItemCountAndConfig(2, new JSONObject().put("indicatorShape", shape).put("indicatorTheme", "dark"));
            // Position 1 is selected, so images[0] must hold the "off" drawable and images[1] the
            // "on" one.
            adapter.setSelectedPosition(1);
            int[] images = new int[2];
            for (int position = 0; position < 2; position++) {
                SliderIndicatorAdapter.IndicatorViewHolder holder = adapter.onCreateViewHolder(row, 0);
                adapter.onBindViewHolder(holder, position);
                ImageView image = holder.itemView.findViewById(R.id.viewpager_indicator);
                // The shadow reports the drawable resource the adapter set, so images can be
                // compared as resource ids.
                images[position] = shadowOf(image.getDrawable()).getCreatedFromResId();
                // Widths are checked in pixels: 23 dp for a rectangle and 8 dp for a circle, both
                // converted by StringUtils.toPixels.
                assertEquals(shape.equals("rectangle") ? StringUtils.toPixels(23.0) : StringUtils.toPixels(8.0), image.getLayoutParams().width);
            }
            int[] expected = shape.equals("rectangle")
                    ? new int[] {R.drawable.slider_indicator_dark_rect_off, R.drawable.slider_indicator_dark_rect_on}
                    : new int[] {R.drawable.slider_indicator_dark_circl_off, R.drawable.slider_indicator_dark_circle_on};
            assertArrayEquals(expected, images);
        }
    }

    @Test
    public void sliderMovesOnByItselfAndATapOpensTheBanner() throws Exception {
        ViewPager pager = home.findViewById(R.id.viewpager_image_slider);
        assertEquals(2, pager.getAdapter().getCount());
        // Seven seconds of main-looper time are enough for the slider to move on by itself from
        // item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, pager.getCurrentItem());

        // Called on the pager, findViewById returns the first slider_container_layout inside its
        // pages.
        pager.findViewById(R.id.slider_container_layout).performClick();
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), banner.getComponent().getClassName());
        assertTrue(banner.getStringExtra("url").startsWith(backend + "/store/pages/"));
    }

    @Test
    public void videosMuteRestartAndPlayOnlyTheTouchedRow() throws Exception {
        // The video list has no id to look it up by, so it is found by type in the window's view
        // tree.
        VideoListView videos = findVideoList(home.getWindow().getDecorView());
        // An exact 360-pixel width and at most 2000 pixels of height make the list create its
        // rows, so children 0 and 1 are the first two rows.
        videos.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        videos.layout(0, 0, 360, videos.getMeasuredHeight());
        View first = videos.getChildAt(0);
        View second = videos.getChildAt(1);
        SimpleExoPlayer firstPlayer = ((PlayerView) first.findViewById(R.id.player_view)).getPlayer();
        SimpleExoPlayer secondPlayer = ((PlayerView) second.findViewById(R.id.player_view)).getPlayer();
        assertTrue(secondPlayer.getMediaSource() instanceof LoopingMediaSource);

        // Each row has its own mute button and player, so muting one leaves the other untouched
        // until it is muted too.
        first.findViewById(R.id.mute_unmute_image).performClick();
        assertEquals(0f, firstPlayer.getVolume(), 0f);
        second.findViewById(R.id.mute_unmute_image).performClick();
        assertEquals(0f, secondPlayer.getVolume(), 0f);
        // Moving to 5000 ms makes the refresh's return to position 0 visible.
        firstPlayer.seekTo(5000);
        // Refresh unmutes (volume back to 1), rewinds to 0 and sets play-when-ready, all on the
        // first row's player.
        first.findViewById(R.id.refresh_image).performClick();
        assertEquals(1f, firstPlayer.getVolume(), 0f);
        assertEquals(0, firstPlayer.getCurrentPosition());
        assertTrue(firstPlayer.getPlayWhenReady());

        View secondFrame = second.findViewById(R.id.aspectratiolayout);
        // A down touch at (10, 10) inside the second row's frame stops the first player and starts
        // the second, so only one row plays at a time.
        secondFrame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(firstPlayer.getPlayWhenReady());
        assertTrue(secondPlayer.getPlayWhenReady());
        // The frame keeps a 0.5625 height-to-width ratio within one pixel; a 360-pixel-wide frame
        // would be about 202.5 pixels high.
        assertEquals(secondFrame.getWidth() * 0.5625, secondFrame.getHeight(), 1);
    }

    /**
     * Searches depth-first in child order and returns the first match, or null when the tree holds
     * no VideoListView.
     */
    private static VideoListView findVideoList(View view) {
        if (view instanceof VideoListView) return (VideoListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoListView found = findVideoList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The rate-the-app prompt (A6) comes from the 11th launch on, until it is answered. */
    @Test
    public void ratePromptAfterTenLaunchesUntilAnswered() throws Exception {
        // Home built in setUp shows no prompt, since the launch count has not been raised yet.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // With the stored count at 10, the next Home build counts as a launch past the first ten.
        PreferenceStore.setValue("launch_count", 10);
        // Each pass builds a new Home and answers its prompt, first with the neutral button and
        // then with the negative one.
        for (int answer : new int[] {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            Robolectric.buildActivity(HomeActivity.class).setup();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Rate The Fringed Pineapple", shadowOf(prompt).getTitle().toString());
            prompt.getButton(answer).performClick();
            // The button's handling may post work to the main looper, so it is run to idle before
            // the response is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(new RatingHelper().hasResponded());
            PreferenceStore.setValue("APP VERSION", "");
        }
        // After the negative answer, rating_completed is stored as the string "true".
        assertEquals("true", PreferenceStore.getValue("rating_completed", ""));
        PreferenceStore.setValue("APP VERSION", "1");
        // Resetting drops the recorded dialogs, so a null latest dialog after the last build shows
        // that the build opened none.
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
