// Stand-in for the Localization Activity library (com.akexorcist.localizationactivity, not served):
// an AppCompatActivity that shows its screen in the app's chosen language.
package com.akexorcist.localizationactivity.ui;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {
    /**
     * Called before super.onCreate: the screen's resources use this language (a code such as
     * "fr"); an empty code keeps the device's language.
     */
    public void setDefaultLanguage(String language) {
        if (language == null || language.isEmpty()) {
            return;
        }
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }
}
