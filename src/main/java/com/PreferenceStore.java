/*
 * Mutable holder of three int values with plain getters and setters. The fields start at 0, and
 * the setters accept any int without checks or notification.
 */
package com;

public class PreferenceStore implements ValueHolder {

    private int leftValue;
    private int rightValue;
    private int topValue;

    public int getLeftValue() {
        return leftValue;
    }

    public int getRightValue() {
        return rightValue;
    }

    public void setLeftValue(int leftValue) {
        this.leftValue = leftValue;
    }

    public void setRightValue(int rightValue) {
        this.rightValue = rightValue;
    }

    public int getTopValue() {
        return topValue;
    }

    public void setTopValue(int topValue) {
        this.topValue = topValue;
    }
}
