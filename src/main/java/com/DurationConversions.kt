/*
 * Private conversions between java.time.Duration and Kotlin's Duration that carry whole seconds
 * and the nanosecond part separately.
 */
package com

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

@OptIn(ExperimentalTime::class)
@SinceKotlin("1.6")
private inline fun java.time.Duration.toKotlinDuration(): Duration {
    // For example, 1 second plus 500000000 nanoseconds gives 1.5 seconds.
    return seconds.toDuration(DurationUnit.SECONDS) + nano.toDuration(DurationUnit.NANOSECONDS)
}

@OptIn(ExperimentalTime::class)
@SinceKotlin("1.6")
private inline fun Duration.toJavaDuration(): java.time.Duration = this.toComponents { seconds, nanoseconds ->
    java.time.Duration.ofSeconds(seconds, nanoseconds.toLong())
}
