// Stand-in for the Intercom Android SDK: its service can't be reached from here. It keeps the
// registered user and the logged events in memory; the launcher is not shown.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Intercom {
    public enum Visibility { VISIBLE, GONE }

    private static Intercom instance;
    private String userEmail;
    private final List<String> events = new ArrayList<>();

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        instance = new Intercom();
    }

    public static synchronized Intercom client() {
        if (instance == null) {
            throw new IllegalStateException("Please call Intercom.initialize() before requesting the client.");
        }
        return instance;
    }

    public void registerIdentifiedUser(Registration registration) {
        userEmail = registration.getEmail();
    }

    public void logEvent(String name, Map<String, ?> data) {
        // Only the name is kept; the SDK also sends the data.
        events.add(name);
    }

    public void setLauncherVisibility(Visibility visibility) {
    }

    public void handlePushMessage() {
    }

    public String getUserEmail() {
        return userEmail;
    }

    public List<String> getEvents() {
        return events;
    }
}
