/*
 * Describes a popular-tags catalog entry identified by an id and a title, always reporting type
 * code 7. Equality and hash use only the id and the title.
 */
package ru.belrolia.reader5.data.catalog

class CatalogPopularTagsItem(override val id: String, val title: String) : CatalogBaseItem() {

    override val type: Int
        get() = 7

    /**
     * The section name is not stored separately and is always the title, so it is never null for
     * this item.
     */
    override val sectionName: String?
        get() = title

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as CatalogPopularTagsItem

        if (id != that.id) return false
        return if (title != that.title) false else true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogPopularTagsItem(" +
                "id='" + id + "', " +
                "title='" + title + "'" +
                ")"
    }
}
