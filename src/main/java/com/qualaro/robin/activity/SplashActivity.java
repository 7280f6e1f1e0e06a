/*
 * Runs the launch sequence: it loads the local config and the saved store id, then asks the view
 * model for the store's data. That data goes into static fields on AppConfig, CurrencyRegistry,
 * Localization, CartActivity, CheckoutActivity and HomeActivity, which other screens read later.
 * After that it tries an auto sign-in and opens Home whether or not the sign-in works. A failed
 * fetch or a failed parse shows a dialog: its positive button runs the whole load again and its
 * negative button closes the splash.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.config.AppConfig;
import app.config.DynamicObject;
import app.solnomex.CurrencyRegistry;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.qualaro.robin.kotlin.auth.SplashViewModel;
import com.qualaro.robin.kotlin.factory.SplashFactory;
import com.qualaro.utils.Localization;
import com.qualaro.widget.other.MessageDialog;
import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher: shows the splash, loads the app's settings and the store's data, signs in a saved
 * customer, then opens Home. When the store data can't be loaded it says why and offers a retry.
 */
public class SplashActivity extends LocalizationActivity {
    private SplashViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The config is initialised with the application context before its constants load and
        // before APP_ID is read over them.
        AppConfig.getInstance().init(getApplicationContext());
        AppConfig.loadConstants(this);
        // The store that the store picker chose, if one was.
        AppConfig.APP_ID = PreferenceStore.getValue("APP ID", AppConfig.APP_ID).toString();

        // The view model comes from SplashFactory, which is given this activity; it also draws the
        // splash background.
        viewModel = new ViewModelProvider(this, new SplashFactory(this)).get(SplashViewModel.class);
        viewModel.loadBackground(findViewById(R.id.bg_imageview), this);
        loadStore();
    }

    private void loadStore() {
        // The first lambda receives the response body and the second receives a failure; both
        // return Unit because the view model's callbacks are Kotlin functions.
        viewModel.search(AppConfig.APP_ID, body -> {
            try {
                // Reading the body and parsing it can throw, and so can any required key in
                // applyStoreData; all of these end in the generic error dialog.
                applyStoreData(new JSONObject(body.string()).getJSONObject("data"));
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                showError(getString(R.string.generic_error_message));
                // Returning here skips the auto sign-in, so Home is never opened with half-applied
                // store data.
                return Unit.INSTANCE;
            }
            // The success and failure callbacks both open Home, and the failure reason is ignored.
            // Both switch to the UI thread before starting the activity.
            viewModel.autoLogin(() -> {
                runOnUiThread(this::openHome);
                return Unit.INSTANCE;
            }, reason -> {
                runOnUiThread(this::openHome);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }, error -> {
            showError(error.getMessage());
            return Unit.INSTANCE;
        });
    }

    /**
     * Each call builds a new dialog. A retry repeats the full store fetch rather than only the
     * part that failed.
     */
    private void showError(String message) {
        MessageDialog dialog = new MessageDialog();
        dialog.setListener(new MessageDialog.DialogListener() {
            @Override
            public void onPositive() {
                loadStore();
            }

            @Override
            public void onNegative() {
                finish();
            }
        });
        dialog.show(this, getString(R.string.title_message_text), message);
    }

    private void openHome() {
        // Skips the start when the activity is already finishing, for example after the dialog's
        // negative button.
        if (!isFinishing()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    /**
     * Puts the store's data where the screens read it: AppConfig, AppConfig, Localization and
     * Home's menu.
     */
    private void applyStoreData(JSONObject data) throws Exception {
        // Optional keys use opt* with a fallback, while get* throws when a key is absent. For
        // example, a response without "platform" fails the load here. Any fields assigned before
        // the failing key keep their new values.
        AppConfig.APP_NAME = data.optString("app_name", AppConfig.APP_NAME);
        AppConfig.STORE_PLATFORM = data.getString("platform");
        AppConfig.STORE_URL = data.getString("store_url");
        AppConfig.SHOPIFY_DOMAIN = data.optString("shopify_domain");
        AppConfig.SHOPIFY_STOREFRONT_ACCESSTOKEN = data.optString("storefront_access_token");

        JSONObject colors = data.getJSONObject("colors");
        AppConfig.TOOLBAR_COLOR = colors.getString("toolbar");
        AppConfig.TOOLBAR_CONTENT_COLOR = colors.getString("toolbar_content");
        AppConfig.ACCENT_COLOR = colors.getString("accent");
        AppConfig.BUY_BUTTON_COLOR = colors.getString("accent");
        AppConfig.DISCOUNT_TEXT_COLOR = colors.getString("discount_text");
        AppConfig.setPriceFormat(data.getString("price_format"));
        CurrencyRegistry.init(data.optJSONArray("currencies"));

        JSONObject features = data.getJSONObject("features");
        AppConfig.nativeCheckoutEnabled = features.optBoolean("native_checkout");
        AppConfig.quantityBreaksEnabled = features.optBoolean("quantity_breaks");
        // Unlike the other flags, which are false when absent, this one defaults to true.
        AppConfig.hideOutOfStockProducts = features.optBoolean("hide_out_of_stock_products", true);
        AppConfig.rewardifyFlagEnabled = features.optBoolean("rewardify");
        AppConfig.savedSearchNotifEnabled = features.optBoolean("saved_search");
        AppConfig.solnoMexEnabled = features.optBoolean("solno_mex");
        AppConfig.zapietDeliveryOptionsEnabled = features.optBoolean("zapiet");
        AppConfig.liveVideoRealTimeViewerCountEnabled = features.optBoolean("live_video_real_time_viewer_count");
        AppConfig.fbLoginEnabled = features.optBoolean("fb_login");
        AppConfig.googleLoginEnabled = features.optBoolean("google_login");
        CartActivity.deliveryCountry = data.optString("delivery_country");
        // Falls back to an empty array, so paymentGateways is never left null by this step.
        CheckoutActivity.paymentGateways = data.has("payment_gateways") ? data.getJSONArray("payment_gateways") : new JSONArray();

        AppConfig.addonConfigJson = data.optJSONObject("addons");
        AppConfig.DEFAULT_PAGES_JSON = data.optJSONObject("pages");
        // The same pages object is kept as the default and set as the current pages.
        AppConfig.setPagesJSONObject(AppConfig.DEFAULT_PAGES_JSON);
        // Localization is replaced only when the data carries it; otherwise the earlier strings
        // stay.
        if (data.has("localization")) {
            Localization.init(data.getJSONObject("localization"));
        }
        AppConfig.initFonts(data.optJSONObject("fonts"), this);
        AppConfig.ImageUrls.init(data);

        List<DynamicObject> menu = new ArrayList<>();
        // The menu is required, so a missing "menu" throws here after every earlier field has
        // already been set.
        JSONArray entries = data.getJSONArray("menu");
        for (int i = 0; i < entries.length(); i++) {
            menu.add(new DynamicObject(entries.getJSONObject(i)));
        }
        // The new list replaces Home's menu in a single assignment, and only after all entries
        // have parsed.
        HomeActivity.menuItems = menu;
    }
}
