package com.qualaro.utils;

import app.config.LocalizedTitle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store's texts in the app's current language, and the languages the store offers. The store
 * data's "localization" object fills it: {"language": code, "languages": [{language_code,
 * country_code, title}], "texts": {code: {key: text}}}.
 */
public final class Localization {
    /**
     * This key into texts stays empty until init or setLanguageCode gives a code.
     */
    private static String languageCode = "";
    private static JSONObject texts = new JSONObject();

    private Localization() {
    }

    /**
     * The languages that the store offers, for the language picker.
     */
    public static final class LanguageRegistry {
        public static List<LocalizedTitle> languages = new ArrayList<>();

        private LanguageRegistry() {
        }
    }

    public static void init(JSONObject localization) throws Exception {
        JSONObject given = localization.optJSONObject("texts");
        texts = given == null ? new JSONObject() : given;
        // The list is built apart and swapped in whole, so readers never see it half filled. A bad
        // entry throws before the swap and keeps the old list, though texts were already replaced.
        List<LocalizedTitle> languages = new ArrayList<>();
        JSONArray offered = localization.optJSONArray("languages");
        for (int i = 0; offered != null && i < offered.length(); i++) {
            languages.add(new LocalizedTitle(offered.getJSONObject(i)));
        }
        LanguageRegistry.languages = languages;
        // The language is set last, so a failed parse above keeps the previous language.
        languageCode = localization.optString("language", "");
    }

    public static String getLanguageCode() {
        return languageCode;
    }

    public static void setLanguageCode(String code) {
        // The code is never stored as null.
        languageCode = code == null ? "" : code;
    }

    /**
     * The text of key in the current language, or "" when the store has none.
     */
    public static String getValue(String key) {
        return getValue(key, "");
    }

    public static String getValue(String key, String fallback) {
        JSONObject language = texts.optJSONObject(languageCode);
        String text = language == null ? "" : language.optString(key, "");
        // An empty translation counts as missing, so the fallback shows instead of a blank.
        return text.isEmpty() ? fallback : text;
    }

    /**
     * The translation of the object's "name" into the current language, or "" when there is none.
     */
    public static String getLocalizedName(JSONObject object) throws Exception {
        // The name holds a text key, not the text itself. A missing "name" throws.
        return getValue(object.getString("name"));
    }
}
