/*
 * A range whose membership and emptiness checks use the supplied lessThan comparison instead of
 * T's natural order.
 */
package com

@SinceKotlin("1.1")
interface CustomOrderRange<T : Comparable<T>> : ClosedRange<T> {

    override fun contains(value: T): Boolean = !lessThan(value, start) && !lessThan(endInclusive, value)

    override fun isEmpty(): Boolean = lessThan(endInclusive, start)

    // Comparison used in place of the natural order of T.
    fun lessThan(a: T, b: T): Boolean
}
