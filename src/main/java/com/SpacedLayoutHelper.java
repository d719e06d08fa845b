/*
 * Layout helper that stores margins and paddings for each side and reports them through the base
 * class's edge hooks. Each hook checks the helper's orientation and returns the vertical-axis
 * value when it is 1, otherwise the horizontal one. Values are set through setters or the
 * four-sided setMargins and setPaddings, and the sum getters add opposite sides.
 */
package com;

import com.alibaba.android.vlayout.u2bc;
import com.alibaba.android.vlayout.u2bd;

public abstract class  SpacedLayoutHelper extends u2bc {
    public int marginBottom;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;

    @Override
    public int ˆ(int count, boolean endOfLane, boolean endInAStack, u2bd helper) {
        return 0;
    }

    @Override
    public int ˈ(int count, boolean endOfLane, boolean endInAStack, u2bd helper) {
        // Orientation 1 gives paddingBottom; any other value gives paddingRight.
        if (helper.getOrientation() == 1) {
            return paddingBottom;
        }
        return paddingRight;
    }

    @Override
    public int ˉ(int count, boolean endOfLane, boolean endInAStack, u2bd helper) {
        // Orientation 1 gives paddingTop; any other value gives paddingLeft.
        if (helper.getOrientation() == 1) {
            return paddingTop;
        }
        return paddingLeft;
    }

    @Override
    public int ˊ(int count, boolean endOfLane, boolean endInAStack, u2bd helper) {
        // Orientation 1 gives marginBottom; any other value gives marginRight.
        if (helper.getOrientation() == 1) {
            return marginBottom;
        }
        return marginRight;
    }

    @Override
    public int ˋ(int count, boolean endOfLane, boolean endInAStack, u2bd helper) {
        // Orientation 1 gives marginTop; any other value gives marginLeft.
        if (helper.getOrientation() == 1) {
            return marginTop;
        }
        return marginLeft;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    /**
     * Arguments come in left, top, right, bottom order, though they are assigned in a different
     * order.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginRight = right;
        marginTop = top;
        marginBottom = bottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    /**
     * For example, top 8 and bottom 4 give 12.
     */
    public int getVerticalPadding() {
        return paddingTop + paddingBottom;
    }

    /**
     * Same left, top, right, bottom order as setMargins.
     */
    public void setPaddings(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /**
     * For example, left 5 and right 7 give 12.
     */
    public int getHorizontalMargin() {
        return marginLeft + marginRight;
    }

    public int getHorizontalPadding() {
        return paddingLeft + paddingRight;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getVerticalMargin() {
        return marginTop + marginBottom;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
}
