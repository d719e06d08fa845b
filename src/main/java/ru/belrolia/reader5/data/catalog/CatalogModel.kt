package ru.belrolia.reader5.data.catalog

import ru.belrolia.reader5.util.deepCopy
import java.io.Serializable
import java.util.ArrayList

class CatalogModel constructor() : Serializable {

    /**
     * Starts empty, so an unfilled model has a non-null, zero-item list.
     */
    var catalogItems: MutableList<ICatalogItem> = ArrayList()

    fun deepCopy(): CatalogModel {
        // deepCopy is given this whole object, so every catalog item it holds must also be
        // Serializable for the copy to work.
        val catalogModel = deepCopy(this)
        return catalogModel as CatalogModel
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val model = o as CatalogModel

        // Equality is by list contents in order, so the same items in a different order are not
        // equal.
        return catalogItems == model.catalogItems
    }

    override fun hashCode(): Int {
        return catalogItems.hashCode()
    }

    override fun toString(): String {
        return "CatalogModel(catalogItems=$catalogItems)"
    }
}
