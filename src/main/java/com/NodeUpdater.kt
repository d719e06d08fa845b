/*
 * Java-callable forms of Compose's node updaters. Updater and SkippableUpdater are inline classes
 * that wrap the composer, so their members have no name Java can call; the decompiled composables
 * call these instead. An updater is the composer itself, and set writes a value into the current
 * node through the real Updater.set.
 */
package com

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

object NodeUpdater {
    @JvmStatic
    fun of(composer: Composer): Composer = composer

    @JvmStatic
    fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) {
        Updater<T>(composer).set(value, block)
    }
}
