/*
 * Each thread gets its own java.util.Random, created on that thread's first access.
 */
package com

import java.util.Random

internal class PlatformRandom : ImplRandom() {

    private val implStorage = object : ThreadLocal<Random>() {
        public override fun initialValue() = Random()
    }

    override val impl: Random
        get() = implStorage.get()
}
