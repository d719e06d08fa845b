/*
 * Serializable holder of the edition item list, with equality, hash and text taken from that list
 * alone.
 */
package ru.belrolia.radioSp21.obsolete.settings.data.edition

import java.io.Serializable

class EditionModel : Serializable {
    /**
     * Starts as an empty list; the declared type is read-only, so change it by assigning a new
     * list.
     */
    var editionItems: List<IEditionItem> = ArrayList()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EditionModel

        if (editionItems != other.editionItems) return false

        return true
    }

    override fun hashCode(): Int {
        return editionItems.hashCode()
    }

    override fun toString(): String {
        return "EditionModel(editionItems=$editionItems)"
    }
}
