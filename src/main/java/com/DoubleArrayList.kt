/*
 * Collects doubles in a primitive array, relying on GrowableBuffer for size tracking and on sizeOf
 * for growth.
 */
package com

class DoubleArrayList(capacity: Int) : GrowableBuffer<DoubleArray>(capacity) {
    private val values = DoubleArray(capacity)

    override fun DoubleArray.sizeOf(): Int {
        return size
    }

    fun add(value: Double) {
        val values = values
        val index = size()
        grow(index + 1)
        values[index] = value
    }

    /**
     * Passes a new array of capacity() length to collectInto.
     */
    fun toArray(): DoubleArray {
        return collectInto(values, DoubleArray(capacity()))
    }
}
