package com;

/**
 * Receives a new position along with the total count.
 */
public interface PositionListener {
    void onPositionChanged(int position, int total);
}
