/*
 * ViewPager in which one lock flag, set through setSwipeLocked, turns off horizontal scrolling and
 * touch handling together.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be locked; exceptions thrown while handling touches are swallowed.
 */

public class HackyViewPager extends ViewPager {
    /**
     * False by default, so both constructors leave the pager unlocked.
     */
    private boolean swipeLocked;
    public HackyViewPager(Context context) {
        super(context);
        swipeLocked = false;

    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // While locked, the pager reports that it cannot scroll in either direction to any caller
        // that asks.
        return !swipeLocked && super.canScrollHorizontally(direction);
    }


    public boolean getSwipeLocked() {
        return swipeLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // When locked, the expression short-circuits, so the superclass never sees the event
            // and the pager neither intercepts nor consumes it.
            return !swipeLocked && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return !swipeLocked && super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }
}
