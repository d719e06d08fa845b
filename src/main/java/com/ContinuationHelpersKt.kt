/*
 * Inline coroutine helpers that change nothing: the cast returns its continuation unchanged and
 * both frame hooks are empty.
 */
package com

import kotlin.coroutines.Continuation

@SinceKotlin("1.3")
internal inline fun <T> castCompletion(completion: Continuation<T>): Continuation<T> =
    completion

@SinceKotlin("1.3")
internal inline fun ensureCreatedFrame(frame: Continuation<*>) {
    // No-op hook
}

@SinceKotlin("1.3")
internal inline fun ensureResumedFrame(frame: Continuation<*>) {
    // No-op hook
}
