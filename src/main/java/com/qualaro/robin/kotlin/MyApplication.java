package com.qualaro.robin.kotlin;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.config.AppConfig;
import app.core.resources.cart.CartManager;

import com.facebook.FacebookSdk;
import com.google.firebase.database.FirebaseDatabase;
import com.shopify.buy3.GraphClient;
import com.thefringedpineapple.R;

import io.intercom.android.sdk.Intercom;

/**
 * The app's Application: it makes itself reachable through MyApplicationKt and holds the
 * shopper's session.
 */
public class MyApplication extends Application {
    private Session session;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the session, the cart load and the SDK set-up can reach the application
        // through MyApplicationKt.
        MyApplicationKt.application = this;
        session = new Session(new CartManager(this));
        // The saved cart is loaded once, at each start of the process.
        session.getCart().load();
        Intercom.initialize(this, getString(R.string.intercom_api_key), getString(R.string.intercom_app_id));
        FacebookSdk.sdkInitialize(this);
    }

    /**
     * The live sessions' shared data: their chat, viewers, current product and stock.
     */
    public FirebaseDatabase getFirebaseDatabase() {
        return FirebaseDatabase.getInstance();
    }

    public Session getSession() {
        return session;
    }

    /**
     * The Storefront client of the store that the store data named.
     */
    public GraphClient getGraphClient() {
        // A new client on each call, built from the domain and token that the latest store data
        // set.
        return GraphClient.build(AppConfig.SHOPIFY_DOMAIN, AppConfig.SHOPIFY_STOREFRONT_ACCESSTOKEN);
    }

    /**
     * True only for a connected active network; a missing service counts as offline.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Writes the error and its stack trace to the log; report marks the ones worth a crash
     * report.
     */
    public void logException(Throwable throwable, boolean report) {
        // Here the report flag only changes the log message.
        Log.e("MyApplication", report ? "reported error" : "error", throwable);
    }

    /**
     * What the shopper has put together in this run of the app: the local cart.
     */
    public static class Session {
        private final CartManager cart;

        Session(CartManager cart) {
            this.cart = cart;
        }

        public CartManager getCart() {
            return cart;
        }
    }
}
