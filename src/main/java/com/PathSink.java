/*
 * Receives path drawing steps: straight lines, quadratic curves and weighted control-point arcs.
 */
package com;

public interface PathSink {
    void lineTo(float x, float y);
    void quadTo(float cpx, float cpy, float x, float y);
    void arcTo(float cpx, float cpy, float weight);
}
