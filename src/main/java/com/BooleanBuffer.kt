/*
 * Collects booleans one at a time into a growable array and copies them out with toArray, using
 * the array's length as its size.
 */
package com

class BooleanBuffer(expectedSize: Int) : GrowableBuffer<BooleanArray>(expectedSize) {

    private var values: BooleanArray = BooleanArray(expectedSize)

    fun add(element: Boolean) {
        val index = size()
        ensureCapacity(index + 1)
        if (values.size <= index) values = values.copyOf(maxOf(index + 1, capacity()))
        values[index] = element
    }

    override fun size(instance: BooleanArray): Int {
        return instance.size
    }

    fun toArray(): BooleanArray {
        return toArray(values, BooleanArray(capacity()))
    }
}
