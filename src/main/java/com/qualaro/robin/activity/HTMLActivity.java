/*
 * Shows HTML passed in the "html" extra inside the browser layout, with the "title" extra as its
 * title.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

/**
 * Shows the page given as HTML in the "html" extra, under the "title" extra.
 */
public class HTMLActivity extends LocalizationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        StringUtils.setActionBarTitle(this, getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webview);
        // With no base URL, relative links and images in the HTML do not resolve against any site.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
    }
}
