package com.qualaro.robin.kotlin.app.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualaro.robin.kotlin.MyApplicationKt;

/**
 * The app's key/value store on the device: saved credentials, the chosen store, developer mode,
 * the rating prompt's counters. Values are kept as text; callers read them back with toString()
 * and parse what they need.
 */
public final class PreferenceStore {
    /**
     * All reads and writes of this store go to this one file, opened private to the app.
     */
    private static final String FILE = "robin_preferences";

    private PreferenceStore() {
    }

    private static SharedPreferences preferences() {
        return MyApplicationKt.appContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The saved text of the key, or defaultValue when the key was never saved.
     */
    public static Object getValue(String key, Object defaultValue) {
        SharedPreferences preferences = preferences();
        // A saved value always comes back as text; defaultValue is returned unchanged only when
        // the key was never written.
        return preferences.contains(key) ? preferences.getString(key, "") : defaultValue;
    }

    public static void setValue(String key, Object value) {
        // apply() writes to disk in the background. A getValue right after it already sees the new
        // text.
        preferences().edit().putString(key, String.valueOf(value)).apply();
    }
}
