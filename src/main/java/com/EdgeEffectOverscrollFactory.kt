/*
 * Hands out AndroidEdgeEffectOverscrollEffect instances built from its context, density, size and
 * overscroll config. Equality and hashing cover those four fields, so two factories with the same
 * inputs compare and hash alike. Each createEffect call builds a new effect.
 */
package com

import android.content.Context
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.OverscrollFactory
import androidx.compose.ui.unit.Density

class EdgeEffectOverscrollFactory(
    val context: Context,
    val density: Density,
    val size: Long,
    val overscrollConfig: OverscrollConfig
) : OverscrollFactory {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance is never equal.
        if (other?.javaClass != EdgeEffectOverscrollFactory::class.java) return false

        other as EdgeEffectOverscrollFactory

        if (context != other.context) return false
        if (density != other.density) return false
        if (size != other.size) return false
        if (overscrollConfig != other.overscrollConfig) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination in the same field order as equals, which keeps the
        // hashes of equal factories equal.
        var result = context.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + overscrollConfig.hashCode()
        return result
    }

    override fun createEffect(): OverscrollEffect {
        return AndroidEdgeEffectOverscrollEffect(
            context,
            density,
            size,
            overscrollConfig
        )
    }
}
