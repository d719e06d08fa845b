/*
 * Unsigned 64-bit integer kept as the raw bits of a Long. Operations whose bits do not depend on
 * the sign (plus, minus, times, inc, dec, shifts and bitwise logic) reuse the Long operators
 * directly. Comparison, division, remainder and conversion to floating point or text are handed to
 * the ulong helpers instead. Mixed-type overloads first zero-extend the narrower ByteBoxingKt,
 * ShortBoxingKt or IntBoxingKt operand by masking its bits.
 */
package com

/**
 * NOTHING_TO_INLINE is suppressed because the compiler warns about inline functions that take no
 * lambda parameters, and none of these members do.
 */
@Suppress("NOTHING_TO_INLINE")
@JvmInline
value class LongBoxingKt  @PublishedApi internal constructor(@PublishedApi internal val data: Long) : Comparable<LongBoxingKt> {
    @InlineOnlyMember
    public override inline operator fun compareTo(other: LongBoxingKt): Int = ulongCompare(this.data, other.data)
    /**
     * Masking with 0xFF zero-extends the byte, so a ByteBoxingKt holding -1 compares as 255 rather
     * than -1.
     */
    @InlineOnlyMember
    public inline operator fun compareTo(other: ByteBoxingKt): Int = ulongCompare(this.data, other.data.toLong() and 0xFFL)
    @InlineOnlyMember
    public inline operator fun compareTo(other: ShortBoxingKt): Int = ulongCompare(this.data, other.data.toLong() and 0xFFFFL)
    /**
     * 0xFFFF_FFFFL keeps only the low 32 bits, so an IntBoxingKt holding -1 becomes 4294967295
     * before the comparison.
     */
    @InlineOnlyMember
    public inline operator fun compareTo(other: IntBoxingKt): Int = ulongCompare(this.data, other.data.toLong() and 0xFFFF_FFFFL)


    /**
     * Wraps on overflow: incrementing MAX_VALUE (bits -1) gives 0, and decrementing 0 gives
     * MAX_VALUE.
     */
    @InlineOnlyMember
    public inline operator fun inc(): LongBoxingKt = LongBoxingKt(data.inc())
    @InlineOnlyMember
    public inline operator fun dec(): LongBoxingKt = LongBoxingKt(data.dec())

    /**
     * Narrowing conversions keep only the low bits; for data 0x1_0000_0001, toInt returns 1.
     */
    @InlineOnlyMember
    public inline fun toByte(): Byte = data.toByte()
    @InlineOnlyMember
    public inline fun toShort(): Short = data.toShort()
    @InlineOnlyMember
    public inline fun toInt(): Int = data.toInt()
    /**
     * Returns the raw bits, so any value above Long.MAX_VALUE comes back negative; MAX_VALUE
     * returns -1.
     */
    @InlineOnlyMember
    public inline fun toLong(): Long = data
    @InlineOnlyMember
    public inline fun toUByte(): ByteBoxingKt = ByteBoxingKt(data.toByte())
    @InlineOnlyMember
    public inline fun toUShort(): ShortBoxingKt = ShortBoxingKt(data.toShort())
    @InlineOnlyMember
    public inline fun toUInt(): IntBoxingKt = IntBoxingKt(data.toInt())
    @InlineOnlyMember
    public inline fun toULong(): LongBoxingKt = this

    /**
     * Goes through ulongToDouble because data.toFloat() would read the top bit as a sign.
     */
    @InlineOnlyMember
    public inline fun toFloat(): Float {
        return ulongToDouble(data).toFloat()
    }

    @InlineOnlyMember
    public inline fun toDouble(): Double {
        return ulongToDouble(data)
    }

    /**
     * Two's-complement addition yields the same bits for signed and unsigned operands, so Long
     * plus is reused; overflow wraps modulo 2^64.
     */
    @InlineOnlyMember
    public inline operator fun plus(other: LongBoxingKt): LongBoxingKt = LongBoxingKt(this.data.plus(other.data))
    /**
     * The narrower operand is zero-extended before adding, so adding a ByteBoxingKt holding -1
     * adds 255.
     */
    @InlineOnlyMember
    public inline operator fun plus(other: ByteBoxingKt): LongBoxingKt = LongBoxingKt(this.data.plus(LongBoxingKt(other.data.toLong() and 0xFFL).data))
    @InlineOnlyMember
    public inline operator fun plus(other: ShortBoxingKt): LongBoxingKt = LongBoxingKt(this.data.plus(LongBoxingKt(other.data.toLong() and 0xFFFFL).data))
    @InlineOnlyMember
    public inline operator fun plus(other: IntBoxingKt): LongBoxingKt = LongBoxingKt(this.data.plus(LongBoxingKt(other.data.toLong() and 0xFFFF_FFFFL).data))

    @InlineOnlyMember
    public inline operator fun minus(other: LongBoxingKt): LongBoxingKt = LongBoxingKt(this.data.minus(other.data))
    @InlineOnlyMember
    public inline operator fun minus(other: ByteBoxingKt): LongBoxingKt = LongBoxingKt(this.data.minus(LongBoxingKt(other.data.toLong() and 0xFFL).data))
    @InlineOnlyMember
    public inline operator fun minus(other: ShortBoxingKt): LongBoxingKt = LongBoxingKt(this.data.minus(LongBoxingKt(other.data.toLong() and 0xFFFFL).data))
    @InlineOnlyMember
    public inline operator fun minus(other: IntBoxingKt): LongBoxingKt = LongBoxingKt(this.data.minus(LongBoxingKt(other.data.toLong() and 0xFFFF_FFFFL).data))

    /**
     * The low 64 bits of a product are the same for signed and unsigned multiplication, so Long
     * times is reused.
     */
    @InlineOnlyMember
    public inline operator fun times(other: LongBoxingKt): LongBoxingKt = LongBoxingKt(this.data.times(other.data))
    @InlineOnlyMember
    public inline operator fun times(other: ByteBoxingKt): LongBoxingKt = LongBoxingKt(this.data.times(LongBoxingKt(other.data.toLong() and 0xFFL).data))
    @InlineOnlyMember
    public inline operator fun times(other: ShortBoxingKt): LongBoxingKt = LongBoxingKt(this.data.times(LongBoxingKt(other.data.toLong() and 0xFFFFL).data))
    @InlineOnlyMember
    public inline operator fun times(other: IntBoxingKt): LongBoxingKt = LongBoxingKt(this.data.times(LongBoxingKt(other.data.toLong() and 0xFFFF_FFFFL).data))

    /**
     * Division depends on the sign bit, so it is handed to ulongDivide rather than the signed Long
     * div.
     */
    @InlineOnlyMember
    public inline operator fun div(other: LongBoxingKt): LongBoxingKt = ulongDivide(this, other)
    @InlineOnlyMember
    public inline operator fun div(other: ByteBoxingKt): LongBoxingKt = ulongDivide(this, LongBoxingKt(other.data.toLong() and 0xFFL))
    @InlineOnlyMember
    public inline operator fun div(other: ShortBoxingKt): LongBoxingKt = ulongDivide(this, LongBoxingKt(other.data.toLong() and 0xFFFFL))
    @InlineOnlyMember
    public inline operator fun div(other: IntBoxingKt): LongBoxingKt = ulongDivide(this, LongBoxingKt(other.data.toLong() and 0xFFFF_FFFFL))

    /**
     * Like div, the remainder is computed by ulongRemainder, because Long rem would treat large
     * values as negative.
     */
    @InlineOnlyMember
    public inline operator fun rem(other: LongBoxingKt): LongBoxingKt = ulongRemainder(this, other)
    @InlineOnlyMember
    public inline operator fun rem(other: ByteBoxingKt): LongBoxingKt = ulongRemainder(this, LongBoxingKt(other.data.toLong() and 0xFFL))
    @InlineOnlyMember
    public inline operator fun rem(other: ShortBoxingKt): LongBoxingKt = ulongRemainder(this, LongBoxingKt(other.data.toLong() and 0xFFFFL))
    @InlineOnlyMember
    public inline operator fun rem(other: IntBoxingKt): LongBoxingKt = ulongRemainder(this, LongBoxingKt(other.data.toLong() and 0xFFFF_FFFFL))

    // For unsigned values flooring division is the same as plain division
    @InlineOnlyMember
    public inline fun floorDiv(other: LongBoxingKt): LongBoxingKt = ulongDivide(this, other)
    @InlineOnlyMember
    public inline fun floorDiv(other: ByteBoxingKt): LongBoxingKt = ulongDivide(this, LongBoxingKt(other.data.toLong() and 0xFFL))
    @InlineOnlyMember
    public inline fun floorDiv(other: ShortBoxingKt): LongBoxingKt = ulongDivide(this, LongBoxingKt(other.data.toLong() and 0xFFFFL))
    @InlineOnlyMember
    public inline fun floorDiv(other: IntBoxingKt): LongBoxingKt = ulongDivide(this, LongBoxingKt(other.data.toLong() and 0xFFFF_FFFFL))

    // The remainder is narrowed to the divisor's type, since it is always smaller than the divisor
    @InlineOnlyMember
    public inline fun mod(other: LongBoxingKt): LongBoxingKt = ulongRemainder(this, other)
    /**
     * For example, 1000 mod a ByteBoxingKt of 7 gives 6, which always fits in a byte.
     */
    @InlineOnlyMember
    public inline fun mod(other: ByteBoxingKt): ByteBoxingKt = ByteBoxingKt(ulongRemainder(this, LongBoxingKt(other.data.toLong() and 0xFFL)).data.toByte())
    @InlineOnlyMember
    public inline fun mod(other: ShortBoxingKt): ShortBoxingKt = ShortBoxingKt(ulongRemainder(this, LongBoxingKt(other.data.toLong() and 0xFFFFL)).data.toShort())
    @InlineOnlyMember
    public inline fun mod(other: IntBoxingKt): IntBoxingKt = IntBoxingKt(ulongRemainder(this, LongBoxingKt(other.data.toLong() and 0xFFFF_FFFFL)).data.toInt())

    @InlineOnlyMember
    public inline operator fun rangeTo(other: LongBoxingKt): LongBoxingRange = LongBoxingRange(this, other)

    /**
     * Long shifts use only the low six bits of bitCount, so shl 64 leaves the value unchanged.
     */
    @InlineOnlyMember
    public inline infix fun shl(bitCount: Int): LongBoxingKt = LongBoxingKt(this.data.shl(bitCount))

    /**
     * Uses ushr so that zeros, not copies of the top bit, shift in; MAX_VALUE shr 60 gives 15.
     */
    @InlineOnlyMember
    public inline infix fun shr(bitCount: Int): LongBoxingKt = LongBoxingKt(this.data.ushr(bitCount))

    @InlineOnlyMember
    public inline infix fun and(other: LongBoxingKt): LongBoxingKt = LongBoxingKt(this.data.and(other.data))

    @InlineOnlyMember
    public inline infix fun or(other: LongBoxingKt): LongBoxingKt = LongBoxingKt(this.data.or(other.data))

    @InlineOnlyMember
    public inline infix fun xor(other: LongBoxingKt): LongBoxingKt = LongBoxingKt(this.data.xor(other.data))

    /**
     * Flips every bit, so inv of 0 is MAX_VALUE.
     */
    @InlineOnlyMember
    public inline fun inv(): LongBoxingKt = LongBoxingKt(data.inv())

    /**
     * Formats through ulongToString because Long.toString would print values above Long.MAX_VALUE
     * as negative numbers.
     */
    public override fun toString(): String = ulongToString(data)

    /**
     * The limits are stored as raw Long bits: MAX_VALUE is -1L because all 64 bits set reads as
     * 2^64 - 1 when unsigned.
     */
    public companion object {
        /**
         * A constant holding the minimum value an instance of LongBoxingKt can have.
         */
        public const val MIN_VALUE: Long = 0L

        /**
         * A constant holding the maximum value an instance of LongBoxingKt can have.
         */
        public const val MAX_VALUE: Long = -1L

        /**
         * The number of bytes used to represent an instance of LongBoxingKt in a binary form.
         */
        public const val SIZE_BYTES: Int = 8

        /**
         * The number of bits used to represent an instance of LongBoxingKt in a binary form.
         */
        public const val SIZE_BITS: Int = 64
    }
}
