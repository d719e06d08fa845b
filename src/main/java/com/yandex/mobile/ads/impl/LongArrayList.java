/*
 * Growable list of primitive longs that avoids boxing, with appends that double the capacity and
 * an export that copies only the used part.
 */
package com.yandex.mobile.ads.impl;

import java.util.Arrays;

public final class LongArrayList {

    private long[] values;
    private int size;

    public LongArrayList(final int initialCapacity) {
        values = new long[initialCapacity];
    }

    public void add(final long value) {
        if (size == values.length) {
            // The capacity doubles when full; example: capacity 2 holding two values grows to 4 on
            // the third add.
            values = Arrays.copyOf(values, size * 2);
        }

        values[size++] = value;
    }

    public long[] toArray() {
        return Arrays.copyOf(values, size);
    }

    public long get(final int index) {
        // The bound is size, not capacity, so unused slots past size are never returned.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(
                    "Invalid index " + index + ", size is " + size);
        }

        return values[index];
    }

    public int size() {
        return size;
    }
}
