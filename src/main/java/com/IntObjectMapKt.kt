package com

/**
 * Every empty-map factory hands out this one shared instance, so it must never be mutated.
 */
@JvmField
val EmptyIntObjectMap: MutableIntObjectMap<Any?> = MutableIntObjectMap(0)

/**
 * Returns an empty, read-only [IntObjectMap].
 */
@Suppress("UNCHECKED_CAST")
fun <V> emptyIntObjectMap(): IntObjectMap<V> = EmptyIntObjectMap as IntObjectMap<V>

/**
 * Returns a new read-only [IntObjectMap] with no elements.
 */
@Suppress("UNCHECKED_CAST")
fun <V> intObjectMapOf(): IntObjectMap<V> = EmptyIntObjectMap as IntObjectMap<V>

/**
 * Returns a new empty [MutableIntObjectMap].
 */
fun <V> mutableIntObjectMapOf(): MutableIntObjectMap<V> = MutableIntObjectMap()

/**
 * Returns a new [MutableIntObjectMap] with the specified contents, given as a list
 * of pairs where the first component of the pair is the key, and the second
 * is the value.
 */
fun <V> mutableIntObjectMapOf(
    k1: Int,
    v1: V,
    k2: Int,
    v2: V,
    k3: Int,
    v3: V
): MutableIntObjectMap<V> {
    // Assignments run in order, so a repeated key keeps the last value. For example, keys 1, 1, 2
    // with values a, b, c map 1 to b.
    return MutableIntObjectMap<V>().also {
        it[k1] = v1
        it[k2] = v2
        it[k3] = v3
    }
}
