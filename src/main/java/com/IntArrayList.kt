/*
 * Writes ints in order into a fixed IntArray at the inherited position, then copies the filled
 * part out.
 */
package com

internal class IntArrayList(capacity: Int) : GrowableBuffer<IntArray>(capacity) {
    private val buffer = IntArray(capacity)

    fun add(value: Int) {
        buffer[position++] = value
    }

    override val IntArray.size: Int
        get() = size

    fun toArray(): IntArray = toArray(buffer, IntArray(totalSize()))
}
