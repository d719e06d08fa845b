/*
 * Pointer icon value keyed by an integer type; equality and hash both use only that integer, and
 * toString labels it AndroidPointerIcon.
 */
package com

class PointerIconType(val type: Int) : PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != PointerIconType::class.java) return false

        other as PointerIconType

        return type == other.type
    }

    override fun hashCode(): Int = type

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
