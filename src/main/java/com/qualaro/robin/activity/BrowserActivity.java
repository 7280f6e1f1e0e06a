/*
 * Opens a web page inside the app. The address comes from the "url" extra and the title from
 * "screenName". When "should_post_url" is true, the "post_data" extra is sent to the url as a
 * UTF-8 request body; otherwise the page is loaded normally. Nothing is kept once the page is
 * shown.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.utils.Localization;
import com.thefringedpineapple.R;

import java.nio.charset.StandardCharsets;

/**
 * The in-app browser: opens "url" under the title "screenName"; with "should_post_url" it posts
 * "post_data" (a form body) to the url instead.
 */
public class BrowserActivity extends LocalizationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language must be set before super.onCreate so that the screen is built in that
        // locale.
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        String url = getIntent().getStringExtra("url");
        String screenName = getIntent().getStringExtra("screenName");
        // The default title stays when no screen name is given or it is empty.
        if (screenName != null && !screenName.isEmpty()) {
            setTitle(screenName);
        }
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With its own WebViewClient the WebView follows links itself, rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (getIntent().getBooleanExtra("should_post_url", false)) {
            String postData = getIntent().getStringExtra("post_data");
            // A missing post_data sends an empty body rather than failing on null.
            webView.postUrl(url, (postData == null ? "" : postData).getBytes(StandardCharsets.UTF_8));
        } else {
            webView.loadUrl(url);
        }
    }
}
