/*
 * Collects doubles in a primitive array, relying on GrowableBuffer for size tracking and on sizeOf
 * for growth.
 */
package com

class DoubleArrayList(capacity: Int) : GrowableBuffer<DoubleArray>(capacity) {
    private var values = DoubleArray(capacity)

    override fun DoubleArray.sizeOf(): Int {
        return size
    }

    fun add(value: Double) {
        val index = size()
        grow(index + 1)
        if (index >= this.values.size) this.values = this.values.copyOf(maxOf(capacity(), index + 1))
        val values = values
        values[index] = value
    }

    /**
     * Passes a new array of capacity() length to collectInto.
     */
    fun toArray(): DoubleArray {
        return collectInto(values, DoubleArray(capacity()))
    }
}
