/*
 * Closed integer interval with step 1 built on IntStepSequence, whose first and last act as its
 * bounds; it is empty whenever first exceeds last.
 */
package com

class IntInterval(start: Int, endInclusive: Int) : IntStepSequence(start, endInclusive, 1), ClosedInterval<Int> {
    override val start: Int get() = first

    override val endInclusive: Int get() = last

    override fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    // All empty intervals are equal to each other.
    override fun equals(other: Any?): Boolean =
        other is IntInterval && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * IntInterval(2, 5) hashes to 2 * 31 + 5 = 67, while every empty interval hashes to -1 to
     * match equals.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (first * 31 + last)

    override fun toString(): String = "$first..$last"

    companion object {
        /**
         * Start 1 above end 0 makes this empty.
         */
        val EMPTY: IntInterval = IntInterval(1, 0)
    }
}
