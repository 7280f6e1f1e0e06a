/*
 * A button built from three centred children, a label, a spinner and a mark image, whose state
 * show sets by choosing which are visible. startLoading, showDone, showError and reset each pick a
 * state through show, which also sets the busy flag that the click listener checks. Every state
 * except the label one is busy, so after showDone or showError taps stay ignored until reset or
 * cancelLoading.
 */
package com.qualaro.widget.buttonLoadingCircular;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button that turns into a spinner while its work runs, then shows a done or an error mark.
 * Taps while it is busy are ignored.
 */
public class MyLoadingButton extends FrameLayout {
    private final TextView textView;
    private final ProgressBar progressBar;
    private final ImageView markView;
    private Drawable doneDrawable, errorDrawable;
    private ButtonClickListener listener;
    /**
     * True whenever the label is hidden; only the click listener reads it.
     */
    private boolean busy;

    public interface ButtonClickListener {
        void onButtonClick();
    }

    public MyLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        progressBar = new ProgressBar(context);
        markView = new ImageView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The spinner and the mark fill the button's height, so they scale to it rather than to
        // their own size.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(markView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setClickable(true);
        setOnClickListener(v -> {
            if (!busy && listener != null) listener.onButtonClick();
        });
        // Runs last because show touches all three views; the button starts in its idle, tappable
        // label state.
        reset();
    }

    public void setMyButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public void setButtonText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * colorRes is a colour resource.
     */
    public void setProgressColor(int colorRes) {
        // The id is looked up through the context, so passing a colour value instead of a resource
        // id fails the lookup.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorRes)));
    }

    public void setAnimationDuration(int millis) {
        animate().setDuration(millis);
    }

    public void setDoneDrawable(Drawable drawable) {
        doneDrawable = drawable;
    }

    public void setErrorDrawable(Drawable drawable) {
        errorDrawable = drawable;
    }

    public void startLoading() {
        show(false, true, null);
    }

    public void cancelLoading() {
        reset();
    }

    public void showDone() {
        show(false, false, doneDrawable);
    }

    public void showError() {
        show(false, false, errorDrawable);
    }

    public void reset() {
        show(true, false, null);
    }

    private void show(boolean text, boolean progress, Drawable mark) {
        busy = !text;
        textView.setVisibility(text ? VISIBLE : GONE);
        progressBar.setVisibility(progress ? VISIBLE : GONE);
        // A null mark clears any image left from an earlier done or error state; with no done or
        // error drawable set, those states leave the button empty.
        markView.setImageDrawable(mark);
        markView.setVisibility(mark != null ? VISIBLE : GONE);
    }
}
