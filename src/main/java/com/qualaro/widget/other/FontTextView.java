package com.qualaro.widget.other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.config.AppConfig;

/**
 * A TextView in the store's font: the regular one, or the bold one for bold text. The font files
 * are those that AppConfig.initFonts found in the assets; without them the system font stays.
 */
public class FontTextView extends AppCompatTextView {
    /**
     * When a file is null, views keep the system font for that weight.
     */
    public static String regularFontFile;
    public static String boldFontFile;

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bold is read from the textStyle the super constructor applied. Bold text without a bold
        // font keeps the system bold, not the regular store font.
        Typeface current = getTypeface();
        if (current != null && current.isBold()) {
            if (boldFontFile != null) setTypeface(AppConfig.TYPEFACE_BOLD);
        } else if (regularFontFile != null) {
            setTypeface(AppConfig.TYPEFACE_DEFAULT);
        }
    }
}
