/*
 * Private helpers that produce a UShortArray, either filled per index by a function or from vararg
 * elements returned as is.
 */
package com

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private fun createShortArray(size: Int, init: (Int) -> UShort): UShortArray {
    return UShortArray(size) { init(it) }
}

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
private fun shortArrayOf(vararg elements: UShort): UShortArray {
    return elements
}
