package com

import kotlin.random.Random

/**
 * A random whole number from [from] up to, not including, [until]: the comment screens pick one
 * of the "rectangle_N" placeholder avatars with (1, 21).
 */
object RandomUtils {
    @JvmStatic
    fun randomInt(from: Int, until: Int): Int = Random.nextInt(from, until)

    @JvmStatic
    fun nextInt(from: Int, until: Int): Int = randomInt(from, until)

    @JvmStatic
    fun randomsFromRange(from: Int, until: Int): Int = randomInt(from, until)
}
