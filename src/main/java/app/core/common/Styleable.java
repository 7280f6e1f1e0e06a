package app.core.common;

import com.thefringedpineapple.R;

/**
 * The colour attributes of the live videos strip and grid.
 */
public final class Styleable {
    public static final int[] GridViewAttributes = R.styleable.GridViewAttributes;

    private Styleable() {
    }
}
