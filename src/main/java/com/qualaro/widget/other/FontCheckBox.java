package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.config.AppConfig;

/**
 * A check box whose label is in the store's regular font, once AppConfig.initFonts has found it.
 */
public class FontCheckBox extends AppCompatCheckBox {
    public FontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The file is checked, not the typeface, so before initFonts the theme's font stays.
        if (FontTextView.regularFontFile != null) {
            setTypeface(AppConfig.TYPEFACE_DEFAULT);
        }
    }
}
