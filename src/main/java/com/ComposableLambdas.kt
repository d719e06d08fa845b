/*
 * Creates and caches Compose lambda wrappers in the composer's slot table, so one
 * ComposableLambdaImpl instance survives recomposition and only its block is swapped. Also offers
 * a check for replacing recompose scopes and helpers that pack per-parameter bit fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Data key of the movable group that caches a composable lambda
val lambdaGroupKey = Any()

/**
 * Wraps the cached lambda in a movable group keyed by key rotated left one bit (key 5 gives 10),
 * so the slot is found by key. The first call stores a new instance, and later calls update the
 * stored one.
 */
fun composableLambda(
    composer: Composer,
    key: Int,
    tracked: Boolean,
    block: Any
): ComposableLambda {
    composer.startMovableGroup(key.rotateLeft(1), lambdaGroupKey)
    val slot = composer.rememberedValue()
    val result = if (slot == Composer.Empty) {
        ComposableLambdaImpl(key, tracked, block).also {
            composer.updateRememberedValue(it)
        }
    } else {
        (slot as ComposableLambdaImpl).also { it.update(block) }
    }
    composer.endMovableGroup()
    return result
}

@PublishedApi
internal fun composableLambdaInstance(
    key: Int,
    tracked: Boolean,
    block: Any
): ComposableLambda = ComposableLambdaImpl(key, tracked, block)

/**
 * Uses the composer's current slot with no group of its own; update is called on every path,
 * including right after creation.
 */
fun rememberComposableLambda(
    key: Int,
    tracked: Boolean,
    block: Any,
    composer: Composer,
    changed: Int
): ComposableLambda {
    if (isTraceInProgress()) {
        traceEventStart(
            -1573003438, changed, -1,
            "androidx.compose.runtime.internal.rememberComposableLambda (ComposableLambda.kt:1372)"
        )
    }
    var slot = composer.rememberedValue()
    if (slot == Composer.Empty) {
        slot = ComposableLambdaImpl(key, tracked, block)
        composer.updateRememberedValue(slot)
    }
    val result = slot as ComposableLambdaImpl
    result.update(block)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    return result
}

/**
 * Replacement is allowed when there is no current scope, or when both are RecomposeScopeImpl and
 * the current one is invalid, the same as the other, or shares its anchor.
 */
fun canReplaceScope(current: RecomposeScope?, other: RecomposeScope?): Boolean =
    current == null ||
        (current is RecomposeScopeImpl && other is RecomposeScopeImpl &&
            (!current.valid || current == other || current.anchor == other.anchor))

private val Int.mod: Int get() = this.rem(10)

// Shifts the given bits into the 3-bit field of the given parameter slot
fun shiftBits(bits: Int, slot: Int): Int = bits shl (slot % 10 * 3 + 1)

/**
 * For f = 0 these give 2 and 4. For f = 13 they use field 3, giving 1 shl 10 = 1024 and 2048.
 */
internal fun shiftByOne(f: Int) = 1.shl((f.mod * 3) + 1)
internal fun shiftByTwo(f: Int) = 2.shl((f.mod * 3) + 1)
