/*
 * Adapts a java.util.Random to the Kotlin Random API. Subclasses supply only impl, and every call
 * is forwarded to it.
 */
package com

import kotlin.random.Random

/**
 * Base [Random] that delegates all generation to the [java.util.Random] supplied by [impl].
 */
abstract class ImplRandom : Random() {
    abstract val impl: java.util.Random

    override fun nextBits(bitCount: Int): Int =
        RandomBits.takeUpperBits(impl.nextInt(), bitCount)

    override fun nextBoolean(): Boolean = impl.nextBoolean()
    /**
     * Fills the caller's array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        impl.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = impl.nextDouble()
    override fun nextFloat(): Float = impl.nextFloat()

    override fun nextInt(): Int = impl.nextInt()
    /**
     * Throws when until is not positive, as java.util.Random.nextInt(bound) does.
     */
    override fun nextInt(until: Int): Int = impl.nextInt(until)

    override fun nextLong(): Long = impl.nextLong()
}
