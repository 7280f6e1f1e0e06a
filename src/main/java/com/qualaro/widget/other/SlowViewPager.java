package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a slider that moves on by itself.
 */
public class SlowViewPager extends ViewPager {
    /**
     * Two-argument constructor, so the pager can be inflated from layout XML.
     */
    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
