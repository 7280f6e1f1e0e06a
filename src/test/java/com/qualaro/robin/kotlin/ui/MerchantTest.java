/*
 * Robolectric tests of the merchant screens: the store picker (ClientActivity), the push
 * notification form (PreviewActivity) with the notification inbox, and the analytics pager. setUp
 * only calls Backend.launch. Each test builds its activity, drives it by clicks and typed text,
 * and reads results from Backend.message(), toasts, field errors, PreferenceStore and AppConfig.
 * Where a screen fills from the backend, the test first runs Backend.runUntil.
 */
package com.qualaro.robin.kotlin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.AppConfig;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.qualaro.robin.activity.NotificationActivity;
import com.qualaro.robin.activity.SplashActivity;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.qualaro.robin.kotlin.ui.appanalytics.AppAnalyticsActivity;
import com.qualaro.robin.kotlin.ui.client.ClientActivity;
import com.qualaro.robin.kotlin.ui.preview.PreviewActivity;
import com.thefringedpineapple.R;

import io.intercom.android.sdk.Intercom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Backend;

/** The merchant's tools (I1 to I3). */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
    @Before
    public void setUp() throws Exception {
        Backend.launch();
    }

    /**
     * A RecyclerView creates its child views only after measure and layout; a fixed 360 by 640
     * size makes getChildAt(0) available.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        return list;
    }

    @Test
    public void storePickerFindsAStoreOpensItAndKeepsItInTheHistory() throws Exception {
        ClientActivity picker = Robolectric.buildActivity(ClientActivity.class).setup().get();
        ((EditText) picker.findViewById(R.id.client_app_id)).setText("nosuchstore");
        picker.findViewById(R.id.open_client_button).performClick();
        assertEquals("No store has this app id.", Backend.message());

        ((EditText) picker.findViewById(R.id.client_search)).setText("nothing like it");
        picker.findViewById(R.id.search_clients_button).performClick();
        assertEquals("No store matches this name.", Backend.message());

        ((EditText) picker.findViewById(R.id.client_search)).setText("hippo");
        picker.findViewById(R.id.search_clients_button).performClick();
        RecyclerView list = picker.findViewById(R.id.client_list);
        // Exactly one store matches "hippo".
        Backend.runUntil(() -> list.getAdapter().getItemCount() == 1);
        // Tapping the result saves its app id and restarts at the splash.
        laidOut(list).getChildAt(0).performClick();
        Backend.runUntil(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Intent restart = shadowOf(picker).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("hippogarden", PreferenceStore.getValue("APP ID", ""));

        // The splash built from the restart intent loads the chosen store, whose platform is
        // StoreHippo.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        Backend.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals("StoreHippo", AppConfig.STORE_PLATFORM);
        ClientActivity again = Robolectric.buildActivity(ClientActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.client_list);
        // The picker's history now lists the one store that was opened.
        Backend.runUntil(() -> history.getAdapter().getItemCount() == 1);
        // Put back so later tests use the default store.
        PreferenceStore.setValue("APP ID", "fringedpineapple");
    }

    @Test
    public void fiveTapsSwitchDeveloperModeOnAndFiveMoreOff() throws Exception {
        ClientActivity picker = Robolectric.buildActivity(ClientActivity.class).setup().get();
        // Each run of five taps on the history title flips developer mode: the first run turns it
        // on and the second turns it off.
        for (String expected : new String[] {"Developer mode is on.", "Developer mode is off."}) {
            for (int tap = 0; tap < 5; tap++) {
                picker.findViewById(R.id.client_history_title).performClick();
            }
            assertEquals(expected, Backend.message());
            assertEquals(expected.endsWith("on."), AppConfig.developerModeEnabled);
        }
    }

    @Test
    public void pushNotificationFormSaysWhatIsMissingThenTheInboxShowsTheOneSentToAndroid() throws Exception {
        // The stored EMAIL must reach Intercom's user when the preview opens, together with the
        // "Preview Seen" event.
        PreferenceStore.setValue("EMAIL", "mara@fringedpineapple.example");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        assertEquals("mara@fringedpineapple.example", Intercom.client().getUserEmail());
        assertTrue(Intercom.client().getEvents().contains("Preview Seen"));

        TextInputEditText title = preview.findViewById(R.id.push_title);
        TextInputEditText text = preview.findViewById(R.id.push_message);
        View send = preview.findViewById(R.id.send_push_button);
        // Sending checks the title first, then the message, then whether a platform is chosen.
        send.performClick();
        assertEquals("Please enter a title.", title.getError().toString());
        title.setText("For iPhones");
        send.performClick();
        assertEquals("Please enter a message.", text.getError().toString());
        text.setText("Half price on mangoes");
        send.performClick();
        assertEquals("Please select which platform to send notification?", ShadowToast.getTextOfLatestToast());

        // The first send goes to iOS only; the platforms are then switched to Android alone and
        // the title is changed before the second send.
        preview.findViewById(R.id.push_ios).performClick();
        send.performClick();
        assertEquals("Notification sent", Backend.message());
        preview.findViewById(R.id.push_ios).performClick();
        preview.findViewById(R.id.push_android).performClick();
        title.setText("Weekend sale");
        send.performClick();
        assertEquals("Notification sent", Backend.message());
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView notifications = inbox.findViewById(R.id.notification_list);
        Backend.runUntil(() -> notifications.getAdapter() != null);
        // The inbox holds four notifications, and the newest one, listed first, is the one sent to
        // Android.
        assertEquals(4, notifications.getAdapter().getItemCount());
        TextView newest = laidOut(notifications).getChildAt(0).findViewById(R.id.notif_title);
        assertEquals("Weekend sale", newest.getText().toString());
    }

    @Test
    public void analyticsShowEventsFunnelAndProductRankings() throws Exception {
        AppAnalyticsActivity analytics = Robolectric.buildActivity(AppAnalyticsActivity.class).setup().get();
        ViewPager tabs = analytics.findViewById(R.id.analytics_pager);
        Backend.runUntil(() -> tabs.getAdapter() != null);
        assertEquals("Conversion Funnel", tabs.getAdapter().getPageTitle(1));
        // The events list is the pager's first child and holds three events.
        RecyclerView events = (RecyclerView) tabs.getChildAt(0);
        assertEquals(3, events.getAdapter().getItemCount());

        // Going to page 2 and idling the looper creates the rankings page. It is found as a
        // LinearLayout whose first child is the TabLayout; if several pages are LinearLayouts, the
        // last one found is used.
        tabs.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout rankings = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View page = tabs.getChildAt(i);
            if (page instanceof LinearLayout) rankings = (TabLayout) ((LinearLayout) page).getChildAt(0);
        }
        assertEquals("Most added to cart", rankings.getTabAt(1).getText().toString());
    }
}
