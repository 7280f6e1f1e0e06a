/*
 * Holds a title together with the language and country code it applies to. It can be read from a
 * JSON object, where an Android-specific language code takes precedence and an empty code falls
 * back to "en".
 */
package app.config;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class LocalizedTitle implements Comparable<LocalizedTitle> {

    private String languageCode = "";
    private String countryCode = "";
    private String title = "";

    public LocalizedTitle() {
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * All three keys are required. If any of them is missing, the exception is printed and
     * swallowed, the fields keep the values they had by then, and the "en" fallback below is
     * skipped.
     */
    public LocalizedTitle(JSONObject object) {
        try {
            this.countryCode = object.getString("country_code");
            this.languageCode = object.getString("language_code");
            this.title = object.getString("title");
            // an Android-specific language code overrides the generic one
            if (object.has("language_code_android")) {
                this.languageCode = object.getString("language_code_android");
            }
            // For example, language_code "" with no Android key gives "en". An Android key with a
            // non-empty value overrides language_code and is kept as it is.
            if (this.languageCode.length() == 0) {
                this.languageCode = "en";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int compareTo(@NonNull LocalizedTitle o) {
        // Every pair compares as equal, so sorting a list of titles with Collections.sort, which
        // is stable, keeps their existing order.
        return 0;
    }
}
