/*
 * Gives every radio button found anywhere under the layout a shared listener once inflation ends.
 * When one becomes checked, it walks the whole tree again to uncheck the rest, then reports the
 * checked button's id.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit deep inside other layouts: checking one unchecks the others
 * and tells the listener the checked button's id.
 */
public class RecursiveRadioGroup extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RecursiveRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;

    public RecursiveRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only buttons present when inflation finishes are bound; buttons added later in code get
        // no listener.
        bind(this);
    }

    private void bind(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener((button, checked) -> {
                    if (checked) {
                        // Unchecking the others calls their listeners with checked false, which
                        // this branch ignores, so the walk does not come back here.
                        uncheckOthers(this, button);
                        // A button without an id reports View.NO_ID.
                        if (listener != null) listener.onCheckedChanged(this, button.getId());
                    }
                });
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child);
            }
        }
    }

    private static void uncheckOthers(ViewGroup parent, View checked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only the checked button itself is skipped; a RadioButton is not a ViewGroup, so it
            // never falls into the descent below.
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
