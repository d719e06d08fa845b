/*
 * Returns the given suspend lambda unchanged, letting a lambda literal be typed as suspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@SinceKotlin("1.2")
@InlineOnly
private inline fun <R> toSuspendLambda(noinline block: suspend () -> R): suspend () -> R = block
