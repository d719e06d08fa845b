/*
 * Immutable record of a value measured over a start and end interval, with an optional payload
 * object. All fields are set once in the constructor and read through the getters.
 */
package com;

public class Measurement {

    private final double    value;
    private final Object    payload;
    private final long      start;
    private final long      end;

    public Measurement(final long start, final long end, final double value) {
        // The three-argument form leaves payload null.
        this (start, end, value, null);
    }

    public Measurement(final long start, final long end, final double value, final Object payload) {
        this.start = start;
        this.end = end;
        this.value = value;
        this.payload = payload;
    }

    @Override
    public String toString() {
        // For example, new Measurement(1, 5, 2.0) prints as Measurement:1,5,2.0,null, and a
        // subclass prints its own simple name instead.
        return this.getClass().getSimpleName() + ":" + start + "," + end + "," + value + "," + payload;
    }

    public double getValue() {
        return value;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public Object getPayload() {
        return payload;
    }
}
