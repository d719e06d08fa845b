/*
 * Presents the keys of a MapBuilder as a live MutableSet: size, lookup, iteration, clear and
 * removal all act on the backing map, while add and addAll always throw
 * UnsupportedOperationException. The file-level suppressions let it use MapBuilder, which the
 * standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com

import kotlin.collections.builders.MapBuilder

/**
 * A view of the mutable map's keys that supports remove operations only.
 */
class MapBuilderKeySet<E>(
    private val backingMap: MapBuilder<E, *>
): SizedSet<E>(), MutableSet<E> {
    override fun add(element: E) = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<E>) = throw UnsupportedOperationException()

    override fun clear() = backingMap.clear()
    override fun contains(element: E) = backingMap.containsKey(element)
    override fun isEmpty() = backingMap.isEmpty()
    override val size get() = backingMap.size
    override fun iterator(): MutableIterator<E> = backingMap.keysIterator()

    override fun remove(element: E): Boolean {
        // A negative removeKey result means the key was absent, and only then is false returned.
        return backingMap.removeKey(element) >= 0
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backingMap.checkIsMutable()
        return super<SizedSet>.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backingMap.checkIsMutable()
        return super<SizedSet>.retainAll(elements)
    }
}
