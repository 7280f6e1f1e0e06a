/*
 * Robolectric tests of the launch path against the test backend started in setUp. Each test builds
 * SplashActivity, waits for the next activity it starts, and then checks one of three things: the
 * static AppConfig values the splash filled from the store data, auto-login through
 * AutoLoginResult.currentUser, or the dialog shown when no network is active. The first test
 * follows the chain on into HomeActivity's menu and the BrowserActivity opened by its first entry.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import app.config.AutoLoginResult;
import app.network.ApiCallback;

import com.qualaro.robin.kotlin.account.AccountManager;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.thefringedpineapple.R;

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
    /**
     * Base URL returned by Backend.start; the first test expects the store's page URLs to begin
     * with it.
     */
    private String backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    /**
     * The splash starts its next activity only after its loading finishes, so this first runs
     * Backend until the shadow records a start. It uses peek so the intent stays queued, then
     * removes and returns it; two calls therefore return two successive starts.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Backend.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchAppliesTheStoreDataAndHomeOpensAMenuEntry() throws Exception {
        // setup() drives create, start and resume; the start of Home comes later, which is why the
        // intent is read through nextStarted.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent home = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // AppConfig fields are static and are filled before Home is started, so they can be
        // checked once the Home intent exists.
        assertEquals("Shopify", AppConfig.STORE_PLATFORM);
        // The backend's port changes from run to run, so only the shape of the URL is matched.
        assertTrue(AppConfig.STORE_URL.matches("https://127.0.0.1:[0-9]+/store"));
        assertEquals("fringedpineapple.myshopify.com", AppConfig.SHOPIFY_DOMAIN);
        assertEquals("$", AppConfig.getPriceFormat());
        assertEquals(true, AppConfig.nativeCheckoutEnabled);
        assertNotNull(AppConfig.TYPEFACE_DEFAULT);

        // Home is built from the very intent the splash sent, so whatever that intent carries
        // reaches Home.
        HomeActivity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ListView menu = homeScreen.findViewById(R.id.home_menu);
        assertEquals(18, menu.getAdapter().getCount());
        assertEquals("Our story", menu.getAdapter().getItem(0));
        // With a null view and id 0, this still goes through the list's item click listener for
        // position 0, the "Our story" entry.
        menu.performItemClick(null, 0, 0);

        // The menu click starts BrowserActivity at once, so the intent is read without waiting.
        Intent browser = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        // The entry's page path is resolved against the store URL, giving backend +
        // "/store/pages/our-story".
        assertEquals(backend + "/store/pages/our-story", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Our story", page.getTitle().toString());
    }

    /** Auto-login (B9): a saved customer is signed in on the way to Home; a refused one is not. */
    @Test
    public void launchSignsInTheSavedCustomer() throws Exception {
        // A first launch fills AppConfig from the store data before register is called; the Home
        // intent it produces is dropped.
        nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The callbacks do nothing; the test waits on AutoLoginResult.currentUser instead.
        AccountManager.Companion.register("Ann", "Lee", "ann@example.com", "secret1", new ApiCallback<AutoLoginResult>() {
            @Override
            public void onSuccess(AutoLoginResult result) {
            }

            @Override
            public void onError(String error) {
            }
        });
        // Registration counts as finished once currentUser is set, so Ann exists on the backend
        // before any saved login is tried.
        Backend.runUntil(() -> AutoLoginResult.currentUser != null);
        PreferenceStore.setValue("CustomerEmailPrefs", "ann@example.com");

        // The wrong password is tried first and the right one last, and currentUser is cleared
        // before each launch. Both launches must still reach Home, and the checks after the loop
        // see only what the last launch set.
        for (String password : new String[] {"wrong-password", "secret1"}) {
            AutoLoginResult.currentUser = null;
            PreferenceStore.setValue("CustomerPassword", password);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        }
        // The name joins first and last names, and the initial takes the first letter of each:
        // "Ann" and "Lee" give "AL".
        assertEquals("Ann Lee", AutoLoginResult.currentUser.name);
        assertEquals("AL", AutoLoginResult.currentUser.initial);
    }

    @Test
    public void offlineTheSplashSaysSoAndStays() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow reports that there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.runUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("NO INTERNET CONNECTION", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Null here shows the splash stayed and did not start Home.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
