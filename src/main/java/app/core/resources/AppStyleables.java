package app.core.resources;

import com.thefringedpineapple.R;

/**
 * The attributes that the app's own widgets read from their layouts.
 */
public final class AppStyleables {
    public static final int[] custom_view = R.styleable.custom_view;

    private AppStyleables() {
    }
}
