/*
 * Builds a ULongArray of the given size by storing each init result's bits in a LongArray and
 * viewing it unsigned; longArrayOf returns its varargs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com

import kotlin.SinceKotlin

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@kotlin.internal.InlineOnly
private inline fun LongArray(size: Int, init: (Int) -> ULong): ULongArray {
    val result = LongArray(size); for (i in 0..size - 1) { result[i] = init(i).toLong() }; return result.asULongArray()
}

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@kotlin.internal.InlineOnly
private inline fun longArrayOf(vararg elements: ULong): ULongArray = elements
