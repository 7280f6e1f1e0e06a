package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.config.AppConfig;

/**
 * An input field in the store's regular font, once AppConfig.initFonts has found it.
 */
public class FontEditText extends AppCompatEditText {
    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The file is checked, not the typeface, so before initFonts the theme's font stays.
        if (FontTextView.regularFontFile != null) {
            setTypeface(AppConfig.TYPEFACE_DEFAULT);
        }
    }
}
