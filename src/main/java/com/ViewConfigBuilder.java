/*
 * Holds a set of view layout and drawing values in mutable fields. Getters read the fields, and
 * setters store a value and return the same instance so calls can be chained. Nothing is validated
 * or computed: each setter writes one field, and each getter returns whatever was last stored or
 * the field's initial value. Every holder of the reference shares one instance, so a chained
 * setter changes the values for all of them.
 */
package com;

public class ViewConfigBuilder {
    /**
     * MODE and STATE both run from 0 to 7, TYPE from 0 to 6, LEVEL from 0 to 3, STYLE from 0 to 2,
     * and KIND has only 1. An integer alone does not tell which family it came from, so callers
     * must keep track of the family themselves.
     */
    public static final int MODE_4 = 4;
    public static final int MODE_6 = 6;
    public static final int MODE_5 = 5;
    public static final int MODE_1 = 1;
    public static final int MODE_7 = 7;
    public static final int MODE_0 = 0;
    public static final int MODE_2 = 2;
    public static final int STATE_1 = 1;
    public static final int STATE_4 = 4;
    public static final int MODE_3 = 3;
    public static final int STATE_6 = 6;
    public static final int STATE_5 = 5;
    public static final int STATE_0 = 0;
    public static final int STATE_2 = 2;
    public static final int TYPE_2 = 2;
    public static final int STATE_7 = 7;
    public static final int LEVEL_2 = 2;
    public static final int STATE_3 = 3;
    public static final int TYPE_0 = 0;
    public static final int TYPE_3 = 3;
    public static final int TYPE_1 = 1;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_0 = 0;
    public static final int TYPE_4 = 4;
    public static final int STYLE_1 = 1;
    public static final int TYPE_5 = 5;
    public static final int STYLE_2 = 2;
    public static final int TYPE_6 = 6;
    public static final int LEVEL_3 = 3;
    public static final int STYLE_0 = 0;
    public static final int KIND_1 = 1;
    /**
     * Padding starts at 0; the other fields and their initial values are declared at the end of
     * the class.
     */
    private int paddingTop = 0;

    public int getPaddingTop() {
        return paddingTop;
    }

    public ViewConfigBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public float getScaleX() {
        return scaleX;
    }

    /**
     * Unlike the scale, rotation and alpha setters, this one takes a float, so passing Float.NaN
     * brings back the initial value.
     */
    public ViewConfigBuilder setMinWidth(float minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public float getScaleY() {
        return scaleY;
    }


    public ViewConfigBuilder setElevation(int elevation) {
        this.elevation = elevation;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public ViewConfigBuilder setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public float getRotation() {
        return rotation;
    }

    public ViewConfigBuilder setMinHeight(float minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    public ViewConfigBuilder setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ViewConfigBuilder setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        return this;
    }

    public int getMarginEnd() {
        return marginEnd;
    }


    public ViewConfigBuilder setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getElevation() {
        return elevation;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public float getTextSize() {
        return textSize;
    }

    public ViewConfigBuilder setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public ViewConfigBuilder setMarginEnd(int marginEnd) {
        this.marginEnd = marginEnd;
        return this;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public ViewConfigBuilder setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public ViewConfigBuilder setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    /**
     * Takes an int although scaleX is a float, so the value is widened and only whole numbers can
     * be set through this method.
     */
    public ViewConfigBuilder setScaleX(int scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    /**
     * Like setScaleX, this widens an int into a float field; getScaleY returns 10f until it is
     * called.
     */
    public ViewConfigBuilder setScaleY(int scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public ViewConfigBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * rotation starts at 1.2f, which this int setter can never store again once it has been
     * called.
     */
    public ViewConfigBuilder setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * Widens an int into the float alpha field; getAlpha returns the initial 4.0f until this is
     * called.
     */
    public ViewConfigBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public ViewConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    private int marginTop = 0;
    /**
     * offsetY, marginBottom, gravity and strokeWidth start at -1, while the margins, column count,
     * elevation and duration start at 0. A getter can therefore return -1 for a field that was
     * never set.
     */
    private int offsetY = -1;
    private int marginBottom = -1;
    private int gravity = -1;
    private int columnCount = 0;
    private int strokeWidth = -1;
    private float alpha = 4.0f;
    private float rotation = 1.2f;
    /**
     * enabled is the only boolean field and starts true.
     */
    private boolean enabled = true;
    private float scaleX = 1.0f;
    private int marginEnd = 0;
    private float scaleY = 10f;
    /**
     * minWidth, maxHeight and textSize start as NaN. Every comparison with NaN is false, so code
     * reading them must test with Float.isNaN first.
     */
    private float minWidth = Float.NaN;
    private float minHeight = 1f;
    private float maxHeight = Float.NaN;
    private float textSize = Float.NaN;
    private int elevation = 0;
    private int duration = 0;
    private int rowCount = 0;
}
