/*
 * Turns fling gestures on a view into a four-flag swipe callback. SwipeListener passes each touch
 * event to a GestureDetector driven by SwipeGestureListener. onDown claims the gesture so the
 * detector keeps getting its events. onFling then picks the dominant axis and reports one
 * direction, but only if both distance and speed exceed 100.
 */
package com.qualaro.robin.kotlin.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeListener implements View.OnTouchListener {
    private GestureDetector detector;
    private Context context;
    private Function4<? super Boolean, ? super Boolean, ? super Boolean, ? super Boolean, Unit> swipeCallback;

    public SwipeListener(Context context, Function4<? super Boolean, ? super Boolean, ? super Boolean, ? super Boolean, Unit> onSwipe) {
        Intrinsics.checkNotNullParameter(onSwipe, "onSwipe");
        this.context = context;
        this.swipeCallback = onSwipe;
        this.detector = new GestureDetector(this.context, new SwipeGestureListener(this.swipeCallback));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is returned, so a claimed gesture consumes the touch events.
        return this.detector.onTouchEvent(event);
    }

    private static final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private Function4<? super Boolean, ? super Boolean, ? super Boolean, ? super Boolean, Unit> swipeCallback;

        @Override
        public boolean onDown(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            // Returning true here claims the gesture; otherwise the view would stop getting the
            // later events of the gesture, and onFling would never fire.
            return true;
        }

        // Callback arguments are (up, down, right, left)
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Intrinsics.checkNotNullParameter(e1, "e1");
            Intrinsics.checkNotNullParameter(e2, "e2");
            try {
                // For example, a fling from (100,300) to (350,320) at velocityX 900 gives diffX
                // 250 and diffY 20. The horizontal branch wins and reports right.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Equal distances on both axes go to the vertical branch. A horizontal fling that
                // is too short or too slow returns false without checking the vertical axis.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            this.swipeCallback.invoke(false, false, true, false);
                        } else {
                            this.swipeCallback.invoke(false, false, false, true);
                        }

                        return true;
                    }
                } else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    // Screen Y grows downward, so a positive diffY is reported as a downward
                    // swipe.
                    if (diffY > 0) {
                        this.swipeCallback.invoke(false, true, false, false);
                    } else {
                        this.swipeCallback.invoke(true, false, false, false);
                    }

                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        public SwipeGestureListener(Function4<? super Boolean, ? super Boolean, ? super Boolean, ? super Boolean, Unit> onSwipe) {
            super();
            Intrinsics.checkNotNullParameter(onSwipe, "onSwipe");
            this.swipeCallback = onSwipe;
        }
    }
}
