package com.qualaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose height is its width times the aspect ratio (height over width), once one is set.
 */
public class CustomFrameLayoutAspectRatio extends FrameLayout {
    /**
     * Until a ratio is set this stays 0, and the frame measures like a plain FrameLayout.
     */
    private float aspectRatio;

    public CustomFrameLayoutAspectRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            // A width of 300 px at 0.75 gives 225 px; the cast drops any fraction.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
