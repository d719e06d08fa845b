@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com

/** [Experimental] Creates a new array of the specified [size], where each element is calculated by calling the specified
 * [init] function.
 *
 * The function [init] is called for each array element sequentially starting from the first one.
 * It should return the value for an array element given its index.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@kotlin.internal.InlineOnly
public inline fun UByteArray(size: Int, init: (Int) -> UByte): UByteArray = UByteArray(ByteArray(size) { index -> init(index).toByte() })

/**
 * Returns an array containing the specified elements.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@kotlin.internal.InlineOnly
public inline fun ubyteArrayOf(vararg elements: UByte): UByteArray = elements
