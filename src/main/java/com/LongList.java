/*
 * Growable array of primitive longs without boxing. size counts the filled slots, and data.length
 * is the capacity.
 */
package com;

import java.util.Arrays;

public final class LongList {
    public int size;
    public long[] data;

    public LongList(int capacity) {
        data = new long[capacity];
    }

    public void add(long value) {
        // When full, capacity doubles, for example 4 to 8, so appends cost amortized constant
        // time.
        if (size == data.length) {
            data = Arrays.copyOf(data, size * 2);
        }
        data[size++] = value;
    }

    public void addAll(long[] value) {
        int newSize = size + value.length;
        if (newSize > data.length) {
            // Grows to the larger of double the length or the needed size. For example, length 4
            // and size 3 plus 6 values gives newSize 9, above 8, so the capacity becomes 9.
            data = Arrays.copyOf(data, /* newLength= */ Math.max(data.length * 2, newSize));
        }
        System.arraycopy(
                /* src= */ value, /* srcPos= */ 0, /* dest= */ data, /* destPos= */ size, value.length);
        size = newSize;
    }

    public long get(int index) {
        // Bounds are checked against size, not capacity, so unused slots can't be read.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return data[index];
    }

    public int getSize() {
        return size;
    }
}
