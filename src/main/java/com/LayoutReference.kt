/*
 * Base for id-keyed references with a mutable attributes map; equality requires the same runtime
 * class and equal id, ignoring attributes.
 */
package com

abstract class LayoutReference(open val id: Any) {
    val attributes = mutableMapOf<Any, Any?>()
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LayoutReference
        if (id != other.id) return false
        return true
    }
    
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
