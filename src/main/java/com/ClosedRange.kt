/*
 * A range over comparable values in natural order, with both bounds inclusive.
 */
package com

interface ClosedRange<T : Comparable<T>> {

    val start: T

    val endInclusive: T

    operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    fun isEmpty(): Boolean = start > endInclusive
}
