/*
 * Copies the src characters from startIndex up to endIndex into dst, starting at dstOffset.
 */
package com

object CharArrayUtils {
    @JvmStatic
    public fun copyChars(
        src: String,
        dst: CharArray,
        dstOffset: Int,
        startIndex: Int,
        endIndex: Int
    ) {
        src.toCharArray(dst, dstOffset, startIndex, endIndex)
    }
}
