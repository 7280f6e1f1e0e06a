package app.core.features.live.ui.adapter;

import android.content.res.ColorStateList;

/**
 * The colours that a live videos strip's layout gives its cards.
 */
public class ColorStyler {
    /**
     * Package-private so that LiveVideoAdapter reads them directly. All are null until setColors
     * is called.
     */
    ColorStateList primary;
    ColorStateList secondary;
    ColorStateList struck;
    ColorStateList cardBackground;

    /**
     * Replaces all four colours at once; a null argument clears that colour.
     */
    public void setColors(ColorStateList primary, ColorStateList secondary, ColorStateList struck, ColorStateList cardBackground) {
        this.primary = primary;
        this.secondary = secondary;
        this.struck = struck;
        this.cardBackground = cardBackground;
    }
}
