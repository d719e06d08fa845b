package com

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

/**
 * Represents a value along with a [Duration] of how long it took to compute it.
 */

@ExperimentalTime
@SinceKotlin("1.3")
public data class TimedValue<T>(
    /** A value computed by some operation. */
    public val value: T,
    /** the duration to compute the [value]. */
    public val duration: Duration
)
