/*
 * Measures each child of a horizontal row to fit an aspect ratio set by the caller, and sets the
 * child's side margins so it sits centered. setAspectRatio must be called, and the list must have
 * a nonzero size, before children are measured. Until then measureChildWithMargins returns without
 * measuring. getCenteringOffset reports the shift that centers the first visible item.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Nullable2;

/**
 * Horizontal layout manager that sizes items by a given aspect ratio. Items are centered.
 */
public class RatioLayoutManager extends LinearLayoutManager {
    /**
     * 16 dp in pixels, counted once on each side of an item.
     */
    private final int itemSpacing;
    private int ratioHeight;
    private int ratioWidth;

    public RatioLayoutManager(final Context context) {
        super(context, HORIZONTAL, false);
        itemSpacing = DisplayHelper.with(context).dpToPx(16);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int hrizontalWidth, horizontalPadding;
        final int recyclerHeight = getHeight();
        final int recyclerWidth = getWidth();
        // children are not measured until both the size and the ratio are known
        if (recyclerHeight == 0 || recyclerWidth == 0 || ratioHeight == 0 || ratioWidth == 0) {
            return;
        }

        // side space as a fraction of the width, larger in portrait
        float horizontalMargin = recyclerWidth < recyclerHeight ? 0.125f : 0.05f;
        final int paddingRight = getPaddingRight();
        final int paddingLeft = getPaddingLeft();
        final float aspectRatioRecycler = (float) recyclerWidth / recyclerHeight;
        final float aspectRatioPlaceHolder = (float) (itemSpacing * 2 + ratioWidth) / ratioHeight;
        // A list shaped wider than the item takes this branch, and the item width is derived from
        // the list height.
        if (aspectRatioRecycler > aspectRatioPlaceHolder ) {
            // For example, with height 900, ratio 16:9 and spacing 48: 900*16/9 = 1600, minus 96
            // gives 1504 px.
            hrizontalWidth =  (int) (recyclerHeight * ratioWidth / (float) ratioHeight) - itemSpacing * 2;
            // Continuing that example with width 2400 in landscape (margin 0.05): (2400+1504)/2 =
            // 1952, plus 120 gives 2072, 2400-2072 = 328, and halved gives 164 px on each side.
            horizontalPadding = (int) (recyclerWidth - ((recyclerWidth + hrizontalWidth) / 2 + horizontalMargin * recyclerWidth)) / 2;
        } else {
            // For example, a 1000 px portrait list gives 0.75*1000 = 750 px, minus the padding.
            hrizontalWidth = (int) ((1.0f - horizontalMargin * 2.0f) * recyclerWidth) - paddingRight - paddingLeft;
            horizontalPadding = 0;
        }

        // view types 1 and 2 are centered by their left and right margin respectively
        if (getItemViewType(child) == 1) {
            // Half of the space left after the padding and the item width. For example, 1000 minus
            // 750 leaves 250, which gives 125 px.
            lp.leftMargin = (int) ((recyclerWidth - paddingLeft - paddingRight - hrizontalWidth) / 2.0f);
            lp.rightMargin = horizontalPadding;
        } else if (getItemViewType(child) == 2) {
            lp.rightMargin = (int) ((recyclerWidth - paddingLeft - paddingRight - hrizontalWidth) / 2.0f);
            lp.leftMargin = horizontalPadding ;
        } else {
            lp.leftMargin = horizontalPadding;
            lp.rightMargin = horizontalPadding;
        }

        // The computed item width is passed as the child's requested size, so it takes the place
        // of the layout params' width.
        final int widthSpec = getChildMeasureSpec(recyclerWidth,
                getWidthMode(),
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed,
                hrizontalWidth,
                canScrollHorizontally());
        final int heightSpec = getChildMeasureSpec(getHeight(),
                getHeightMode(),
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed,
                lp.height,
                canScrollVertically());
        child.measure(widthSpec, heightSpec);
    }


    /**
     * Requests no new layout. The values take effect at the next measurement.
     */
    public void setAspectRatio(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
    }

    public int getCenteringOffset() {
        View v = findViewByPosition(findFirstVisibleItemPosition());
        if (v == null) {
            return 0;
        }
        // Half the difference between the width plus padding and the width of the first visible
        // item.
        return (getWidth() + getPaddingRight() + getPaddingLeft() - v.getWidth())/2;
    }

    /**
     * Checks whether view is displayed fully as first.
     *
     * @param view to check
     * @return {@code true} whether view is first
     */
    public boolean isFirstCompletelyVisible(@Nullable2 View view) {
        // If no item is completely visible, the lookup finds no view, so a null argument then
        // yields true.
        return findViewByPosition(findFirstCompletelyVisibleItemPosition()) == view;
    }
}
