/*
 * An inclusive step-one range of unsigned longs whose start and endInclusive read back the
 * progression's first and last.
 */
package com

import kotlin.ranges.ClosedRange
import kotlin.ranges.ULongProgression

@OptIn(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
class ULongRange(start: ULong, endInclusive: ULong): ULongProgression(start, endInclusive, 1L), ClosedRange<ULong> {
    override val start: ULong
        get() = first
    override val endInclusive: ULong
        get() = last

    override fun contains(value: ULong): Boolean = first <= value && value <= last

    /**
     * Any two empty ranges are equal whatever their bounds, which matches the fixed hash of -1
     * below.
     */
    override fun equals(other: Any?): Boolean =
        other is ULongRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first.toLong() xor (first.toLong() ushr 32)) + (last.toLong() xor (last.toLong() ushr 32))).toInt()

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "${first}..${last}"

    companion object {
        /**
         * -1 as a ULong is the largest value, so first exceeds last and the range is empty.
         */
        val EMPTY: ULongRange = ULongRange((-1L).toULong(), 0uL)
    }
}
