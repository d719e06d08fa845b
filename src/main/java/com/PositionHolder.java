/*
 * Animation value that holds a single integer position, with a plain getter and setter.
 */
package com;

public class PositionHolder extends AnimationValueBase implements AnimationValue {
    public int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
