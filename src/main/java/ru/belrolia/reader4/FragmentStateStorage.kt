/*
 * Holds an in-memory map from string keys to integer positions, not persisted.
 */
package ru.belrolia.reader4

object FragmentStateStorage {
    private val position: MutableMap<String, Int> by lazy {
        mutableMapOf()
    }

    fun getPositionMap() = position
}
