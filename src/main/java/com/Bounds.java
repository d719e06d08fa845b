/*
 * Mutable rectangle of int position and size. The fields are public, so the accessors and direct
 * writes are interchangeable, and no value is checked: negative widths or heights are stored as
 * given.
 */
package com;

public class Bounds extends BaseBounds implements Measurable {
    public int height;
    public int width;
    public int x;
    public int y;

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setX(int value) {
        this.x = value;
    }

    public void setY(int value) {
        this.y = value;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public void setHeight(int value) {
        this.height = value;
    }
}
