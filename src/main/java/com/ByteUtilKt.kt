/*
 * Small inline helpers for byte-level work: mixed Int/Long min and bitwise AND, comparing ranges
 * of two byte arrays, checking offset/count pairs, hex formatting of bytes and integers, and
 * byte-order reversal. Each function stands alone and keeps no state, and the hex formatters all
 * index HexDigits.hexDigits with a nibble in 0..15.
 */
package com

inline fun minIntLong(a: Int, b: Long): Long
= Math.min(a.toLong(), b)
inline fun minLongInt(a: Long, b: Int): Long
{
    return Math.min(a, b.toLong())
}
/**
 * Compares byteCount bytes starting at each offset. A byteCount of 0 yields true, and a range
 * running past either array throws instead of returning false.
 */
inline fun arrayRangeEquals(
    a: ByteArray,
    aOffset: Int,
    b: ByteArray,
    bOffset: Int,
    byteCount: Int)
        = (0 until byteCount).all { a[it + aOffset] == b[it + bOffset] }

/**
 * Passes only when 0 <= offset <= size and offset + byteCount <= size. Comparing against size -
 * offset keeps the sum from overflowing.
 */
inline fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long)
{
    // The infix or binds tighter than <, so this reads (offset or byteCount) < 0. That is true
    // when either value has its sign bit set, e.g. offset 3 and byteCount -1.
    if (offset or
        byteCount < 0 || offset > size || size - offset < byteCount)
    {
        throw ArrayIndexOutOfBoundsException(
            "size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * Always returns two characters, high nibble first, with no trimming, so byte 0x05 keeps its
 * leading zero digit.
 */
inline fun Byte.byteToHex(): String = String(charArrayOf(HexDigits.hexDigits[
        (toInt() shr 4) and 0xf],
        HexDigits.hexDigits[toInt() and 0xf]))
/**
 * Writes all eight nibbles most significant first, then drops leading '0' characters; e.g. 0x123
 * becomes 00000123 and is cut to 123. Negative values keep all eight digits because their top
 * nibble is nonzero.
 */
inline fun Int.intToHex(): String
{
    // Zero is handled up front because trimming eight zero digits would leave an empty string.
    if (this == 0) return "0"

    val result = CharArray(8)
    result[0] = HexDigits.hexDigits[(this shr 28) and 0xf]
    result[1] = HexDigits.hexDigits[(this shr 24) and 0xf]
    result[2] = HexDigits.hexDigits[(this shr 20) and 0xf]
    result[3] = HexDigits.hexDigits[(this shr 16) and 0xf]
    result[4] = HexDigits.hexDigits[(this shr 12) and 0xf]
    result[5] = HexDigits.hexDigits[(this shr 8) and 0xf]
    result[6] = HexDigits.hexDigits[(this shr 4) and 0xf]
    result[7] = HexDigits.hexDigits[this and 0xf]

    // Skip leading zeros.
    var firstNonZero = 0
    // Trimming depends on the table entry for nibble 0 being the character '0'.
    while (firstNonZero < 8 && result[firstNonZero] == '0')
    {
        firstNonZero++
    }
    return String(result, firstNonZero, 8 - firstNonZero)
}
/**
 * Same scheme as intToHex over sixteen nibbles; e.g. 0x100000000 prints as 100000000.
 */
inline fun Long.longToHex(): String
{
    if (this == 0L) return "0"

    val result = CharArray(16)
    result[0] = (HexDigits.hexDigits[((this shr 60) and 0xf).toInt()])
    result[1] = (HexDigits.hexDigits[((this shr 56) and 0xf).toInt()])
    result[2] = (HexDigits.hexDigits[((this shr 52) and 0xf).toInt()])
    result[3] = (HexDigits.hexDigits[((this shr 48) and 0xf).toInt()])
    result[4] = (HexDigits.hexDigits[((this shr 44) and 0xf).toInt()])
    result[5] = (HexDigits.hexDigits[((this shr 40) and 0xf).toInt()])
    result[6] = (HexDigits.hexDigits[((this shr 36) and 0xf).toInt()])
    result[7] = (HexDigits.hexDigits[((this shr 32) and 0xf).toInt()])
    result[8] = (HexDigits.hexDigits[((this shr 28) and 0xf).toInt()])
    result[9] = (HexDigits.hexDigits[((this shr 24) and 0xf).toInt()])
    result[10] = (HexDigits.hexDigits[((this shr 20) and 0xf).toInt()])
    result[11] = (HexDigits.hexDigits[((this shr 16) and 0xf).toInt()])
    result[12] = (HexDigits.hexDigits[((this shr 12) and 0xf).toInt()])
    result[13] = (HexDigits.hexDigits[((this shr 8) and 0xf).toInt()])
    result[14] = (HexDigits.hexDigits[((this shr 4) and 0xf).toInt()])
    result[15] = (HexDigits.hexDigits[(this and 0xf).toInt()])

    // Skip leading zeros.
    var firstNonZero = 0
    while (firstNonZero < 16 && result[firstNonZero] == '0')
    {
        firstNonZero++
    }
    return String(result, firstNonZero, 16 - firstNonZero)
}
/**
 * The byte is sign-extended before masking, so byte 0x80 becomes -128 and 0x80 byteAndLong 0xff
 * gives 128.
 */
inline infix fun Byte.byteAndLong(other: Long): Long = toLong() and other
inline infix fun Int.intAndLong(other: Long): Long = toLong() and other
inline infix fun Byte.byteAndInt(other: Int): Int = toInt() and other
/**
 * Swaps byte order; e.g. 0x11223344 becomes 0x44332211. The top byte is moved with ushr so no sign
 * bits are copied in.
 */
inline fun Int.reverseBytesInt(): Int =
        ((this and 0xff) shl 24) or
                (this and 0xff00 shl 8) or
                (this and 0xff0000 ushr 8) or
                (this ushr 24)
inline fun Long.reverseBytesLong(): Long =
        ((this and 0xffL) shl 56) or
                (this and 0xff00L shl 40) or
                (this and 0xff0000L shl 24) or
                (this and 0xff000000L shl 8) or
                (this and 0xff00000000L ushr 8) or
                (this and 0xff0000000000L ushr 24) or
                (this and 0xff000000000000L ushr 40) or
                (this ushr 56)
/**
 * Masks to 16 bits first so a negative short's sign extension cannot leak into the swapped result;
 * 0x1234 becomes 0x3412.
 */
inline fun Short.reverseBytesShort(): Short =
        (toInt() and 0xffff).let { i ->
            ((i and 0xff) shl 8) or
                    (i ushr 8)
        }.toShort()
/**
 * Shifts work on the sign-extended Int, so (-1).toByte() shiftRightByte 4 stays -1 and a left
 * shift can exceed a byte.
 */
inline infix fun Byte.shiftLeftByte(i: Int) = toInt() shl i
inline infix fun Byte.shiftRightByte(i: Int) = toInt() shr i
