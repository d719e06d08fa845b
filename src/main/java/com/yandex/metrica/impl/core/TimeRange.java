/*
 * Immutable pair of start and end longs; the constructor does not check their order.
 */
package com.yandex.metrica.impl.core;

public class TimeRange {

    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

}
