/*
 * Wraps a broadcast list so that equality, hashing and text form depend only on the list contents.
 */
package ru.belrolia.riadata.core.model.onair

import ru.belrolia.riadata.core.model.broadcast.IBroadcast

class OnAirModel(
    override val broadcasts: ArrayList<IBroadcast>
) : IOnAirModel {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs an exact runtime class match, so a subclass instance with the same list is
        // unequal.
        if (other?.javaClass != javaClass) return false

        other as OnAirModel

        if (broadcasts != other.broadcasts) return false

        return true
    }

    override fun hashCode(): Int {
        return broadcasts.hashCode()
    }

    override fun toString(): String {
        return "OnAirModel(broadcasts=$broadcasts)"
    }
}
