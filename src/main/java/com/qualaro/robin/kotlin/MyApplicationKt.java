package com.qualaro.robin.kotlin;

import android.content.Context;

import com.shopify.buy3.GraphClient;

/**
 * The app's services, reachable from any class: the running application and its error log.
 */
public final class MyApplicationKt {
    /**
     * Null until MyApplication.onCreate runs. Before then appContext returns null and the other
     * two methods throw.
     */
    public static MyApplication application;

    private MyApplicationKt() {
    }

    public static Context appContext() {
        return application;
    }

    public static GraphClient graphClient() {
        return application.getGraphClient();
    }

    public static void logException(Throwable throwable, boolean report) {
        application.logException(throwable, report);
    }
}
