package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.config.AppConfig;
import app.config.AppConfig2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Backend;

/** The start (A1) and the home menu (A2), from the launcher as the host opens it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private String backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Backend.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchAppliesTheStoreDataAndHomeOpensAMenuEntry() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent home = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Shopify", AppConfig.STORE_PLATFORM);
        assertEquals(backend + "/store", AppConfig.STORE_URL);
        assertEquals("fringedpineapple.myshopify.com", AppConfig.SHOPIFY_DOMAIN);
        assertEquals("$", AppConfig2.getPriceFormat());
        assertEquals(true, AppConfig2.nativeCheckoutEnabled);
        assertNotNull(AppConfig.TYPEFACE_DEFAULT);

        HomeActivity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ListView menu = homeScreen.findViewById(com.thefringedpineapple.R.id.home_menu);
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("Our story", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);

        Intent browser = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        WebView webView = page.findViewById(com.thefringedpineapple.R.id.webview);
        assertEquals(backend + "/store/pages/our-story", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Our story", page.getTitle().toString());
    }

    @Test
    public void offlineTheSplashSaysSoAndStays() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.runUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("NO INTERNET CONNECTION", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
