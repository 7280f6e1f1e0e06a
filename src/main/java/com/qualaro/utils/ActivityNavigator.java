/*
 * Turns a link's type, value and name into a started screen. navigate's switch builds an Intent
 * for each type and starts it at the end; the account, language and currency types act directly
 * and return instead. startCheckout stores the order in AppConfig before opening the native or web
 * checkout. openAccount picks sign-in or the account screen by whether a current user exists.
 * showPicker backs the language and currency choices with a list dialog. Every member is static.
 */
package com.qualaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import app.config.AppConfig;
import app.config.AutoLoginResult;
import app.config.DynamicObject;
import app.config.Order;
import app.solnomex.CurrencyRegistry;
import app.ui.adapter.CurrencyAdapter;
import app.ui.adapter.LanguageAdapter;

import com.qualaro.integrations.agora.ui.activity.AgoraLiveBroadcastActivity;
import com.qualaro.robin.activity.AccountActivity;
import com.qualaro.robin.activity.BlogListActivity;
import com.qualaro.robin.activity.BrowserActivity;
import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.activity.CategoryActivity;
import com.qualaro.robin.activity.CheckoutActivity;
import com.qualaro.robin.activity.ContactActivity;
import com.qualaro.robin.activity.NotificationActivity;
import com.qualaro.robin.activity.ProductDetailsActivity;
import com.qualaro.robin.activity.ProductListActivity;
import com.qualaro.robin.activity.SearchActivity;
import com.qualaro.robin.kotlin.ui.appanalytics.AppAnalyticsActivity;
import com.qualaro.robin.kotlin.ui.client.ClientActivity;
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt;
import com.qualaro.robin.kotlin.ui.preview.PreviewActivity;
import com.thefringedpineapple.R;

import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;
import java.util.function.IntConsumer;

/**
 * Opens the screen that a link names (a menu entry, a banner, a notification): its type picks the
 * screen, its value what the screen shows.
 */
public final class ActivityNavigator {
    /**
     * The private constructor leaves the class with static use only.
     */
    private ActivityNavigator() {
    }

    /**
     * source names the screen the link was tapped on, for the log.
     */
    public static void navigate(Activity activity, Context context, DynamicObject link, String source) {
        // Each case that breaks has set the intent, and each case that does not set it returns.
        Intent intent;
        // A switch on a null String throws NullPointerException, so a link without a type fails
        // here.
        switch (link.getType()) {
            case "web":
                intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", link.getValue());
                intent.putExtra("screenName", link.getName());
                break;
            case "blog":
                intent = new Intent(context, BlogListActivity.class).putExtra("blog_handle", link.getValue());
                break;
            case "article":
                intent = new Intent(context, BlogListActivity.class).putExtra("article_handle", link.getValue());
                break;
            case "contact":
                intent = new Intent(context, ContactActivity.class).putExtra("source", source);
                break;
            case "notifications":
                intent = new Intent(context, NotificationActivity.class);
                break;
            case "categories":
                intent = new Intent(context, CategoryActivity.class);
                break;
            case "search":
                // A search with a value falls through into the collection and vendor case, where
                // the extra key becomes "query". For example, value "shoes" opens the product list
                // with query "shoes". A null value throws here.
                if (link.getValue().isEmpty()) {
                    intent = new Intent(context, SearchActivity.class);
                    break;
                }
            case "collection":
            case "vendor":
                // The extra key follows the type: "collection" gives collection_id, "vendor" gives
                // vendor, and anything else, meaning a search that fell through, gives query.
                String extra = link.getType().equals("collection") ? "collection_id" : link.getType().equals("vendor") ? "vendor" : "query";
                intent = new Intent(context, ProductListActivity.class).putExtra(extra, link.getValue()).putExtra("title", link.getName());
                break;
            case "collection_handle":
                // A deep link into a collection: its handle, then the web store's filter parameters.
                String[] deepLink = link.getValue().split("\\?", 2);
                intent = new Intent(context, ProductListActivity.class).putExtra("handle", deepLink[0])
                        .putExtra("filter_params", deepLink.length > 1 ? deepLink[1] : null).putExtra("title", link.getName());
                break;
            case "product":
                intent = new Intent(context, ProductDetailsActivity.class).putExtra("product_id", link.getValue());
                break;
            case "product_handle":
                intent = new Intent(context, ProductDetailsActivity.class).putExtra("product_handle", link.getValue());
                break;
            case "cart":
                intent = new Intent(context, CartActivity.class);
                break;
            case "stores":
                intent = new Intent(context, ClientActivity.class);
                break;
            case "preview":
                intent = new Intent(context, PreviewActivity.class);
                break;
            case "analytics":
                intent = new Intent(context, AppAnalyticsActivity.class);
                break;
            case "live_broadcast":
                intent = new Intent(context, AgoraLiveBroadcastActivity.class);
                break;
            case "account":
                openAccount(activity, context);
                return;
            case "language":
                // The chosen position indexes LanguageRegistry.languages, so the adapter's rows
                // must be in that list's order.
                showPicker(activity, R.string.title_language, new LanguageAdapter(context), position ->
                        Localization.setLanguageCode(Localization.LanguageRegistry.languages.get(position).getLanguageCode()));
                return;
            case "currency":
                showPicker(activity, R.string.title_currency, new CurrencyAdapter(context), position -> {
                    // The currency position indexes CurrencyRegistry.currencies in the same way.
                    // The price format uses the code's US-locale symbol: "USD" gives "$".
                    AppConfig.isoCurrencyCode = CurrencyRegistry.currencies.get(position).code;
                    AppConfig.setPriceFormat(Currency.getInstance(AppConfig.isoCurrencyCode).getSymbol(Locale.US));
                });
                return;
            default:
                // An unknown type opens nothing; it is only logged with the type and the source.
                Log.w("ActivityNavigator", "No screen for link type " + link.getType() + " from " + source);
                return;
        }
        // Screens are started from the activity, while the context is used only to build the
        // Intent.
        activity.startActivity(intent);
    }

    /**
     * The checkout of the order, from a live sale or not: the native one where the store has it,
     * else the web store's, which gets the order's attributes (the delivery choice) as the web
     * store's cart attributes.
     */
    public static void startCheckout(Order order, Context context, boolean liveSale) {
        // The order is stored first, so whichever checkout opens can read it from AppConfig.
        AppConfig.setCurrentOrder(order);
        if (AppConfig.nativeCheckoutEnabled) {
            context.startActivity(new Intent(context, CheckoutActivity.class));
        } else {
            // When the order's web checkout URL is null or empty, the store URL with "/checkout"
            // is used instead.
            String url = order.shopifyWebCheckoutURL == null || order.shopifyWebCheckoutURL.isEmpty() ? AppConfig.STORE_URL + "/checkout" : order.shopifyWebCheckoutURL;
            for (Iterator<String> keys = order.customAttributes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // The first attribute joins with "?" and each later one with "&", with the key and
                // value encoded. For example, {delivery: pickup} on ".../checkout" gives
                // ".../checkout?attributes[delivery]=pickup".
                url += (url.contains("?") ? "&" : "?") + "attributes[" + StringUtils.encode(key) + "]=" + StringUtils.encode(order.customAttributes.optString(key));
            }
            context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", url).putExtra("screenName", context.getString(R.string.checkout_text)));
        }
    }

    /**
     * The account screen of the signed-in customer, or the sign-in when nobody is.
     */
    public static void openAccount(Activity activity, Context context) {
        // A null current user leads to the sign-in screen.
        Class<?> screen = AutoLoginResult.getCurrentUser() == null ? LoginActivityKt.class : AccountActivity.class;
        activity.startActivity(new Intent(context, screen));
    }

    /**
     * The screens opened after a choice show it.
     */
    private static void showPicker(Activity activity, int title, BaseAdapter choices, IntConsumer onChosen) {
        // Each row's tap hands its position to onChosen, and a tapped list row closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setAdapter(choices, (dialog, position) -> onChosen.accept(position))
                .show();
    }
}
