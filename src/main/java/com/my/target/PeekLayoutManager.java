/*
 * Lays items out in a horizontal, non-reversed row and measures each child against three quarters
 * of the list's width instead of its full width, so neighbouring items stay partly visible. The
 * visibility check compares a view with the one at the first completely visible position.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Horizontal layout manager whose items take three quarters of its width,
 * so that adjacent items peek in.
 */
public class PeekLayoutManager extends LinearLayoutManager {
    public PeekLayoutManager(@NonNull Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        // The parent size passed is 75% of the current width. For example, a 1000 px list offers
        // 750 px, from which padding, margins and used width are then subtracted, so a
        // MATCH_PARENT child ends up narrower than that.
        final int widthSpec = getChildMeasureSpec((int) (getWidth() * 0.75f),
                getWidthMode(),
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed,
                lp.width,
                canScrollHorizontally());
        final int heightSpec = getChildMeasureSpec(getHeight(),
                getHeightMode(),
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed,
                lp.height,
                canScrollVertically());
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Checks whether view is displayed fully as first.
     *
     * @param view to check
     * @return {@code true} whether view is first
     */
    public boolean isFirstCompletelyVisible(@Nullable View view) {
        // If no item is completely visible, the position is NO_POSITION and the lookup finds no
        // view, so a null argument then yields true.
        return findViewByPosition(findFirstCompletelyVisibleItemPosition()) == view;
    }

    public interface OnSelectedListener {
        void onSelected();
    }
}
