/*
 * Describes a title entry of the catalog identified by an id and a title, always reporting type
 * code 4. Equality and hash use only those two fields.
 */
package ru.belrolia.reader5.data.catalog

class CatalogTitleItem(override val id: String, val title: String) : CatalogBaseItem() {

    override val type: Int
        get() = 4

    /**
     * The section name is derived from the title rather than stored, so it is never null here.
     */
    override val sectionName: String?
        get() = title

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as CatalogTitleItem

        if (id != that.id) return false
        return if (title != that.title) false else true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogTitleItem(" +
                "id='$id', " +
                "title='$title'" +
                ")"
    }
}
