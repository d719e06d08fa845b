/*
 * Turns touches on a view into clicks. A down event stores the start point and arms a press, a
 * move beyond the system touch slop disarms it, and cancel disarms it. An up event calls the
 * wrapped OnClickListener only while the press is still armed. The start point and the flag
 * persist between calls, so events must arrive in gesture order.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public class TapClickListener implements View.OnTouchListener {

    private final int touchSlopSquared;
    @NonNull
    private final View.OnClickListener clickListener;
    private float downX;
    private float downY;
    private boolean isPressed;

    public TapClickListener(@NonNull final Context context, @NonNull final View.OnClickListener clickListener) {
        this.clickListener = clickListener;

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final int touchSlop = configuration.getScaledTouchSlop();
        this.touchSlopSquared = touchSlop * touchSlop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                this.isPressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isPressed) {
                    // Deltas are truncated to whole pixels and compared squared against
                    // touchSlopSquared. With a slop of 8 px the limit is 64, so a move of (6.7,
                    // 6.2) counts as 36 + 36 = 72 and disarms the press.
                    final int deltaX = (int) (x - downX);
                    final int deltaY = (int) (y - downY);
                    final int distance = deltaX * deltaX + deltaY * deltaY;

                    if (distance > touchSlopSquared) {
                        this.isPressed = false;
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                this.isPressed = false;
                break;
            case MotionEvent.ACTION_UP:
                if (this.isPressed) {
                    this.clickListener.onClick(v);
                    // Only the up event of a completed tap is consumed; every other event returns
                    // false and is left to the view's own handling.
                    return true;
                }

                break;
        }

        return false;
    }
}
