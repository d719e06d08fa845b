/*
 * Describes a rubric catalog entry with an id, an optional section name and a non-null feed list,
 * always reporting type code 1. Its equality and hash follow the same fields as the multimedia
 * item's, but the class check keeps a rubric and a multimedia item with identical fields unequal.
 */
package ru.belrolia.reader5.data.catalog

class CatalogRubricItem constructor(
    override val id: String,
    override val sectionName: String?,
    val feeds: List<FeedItem>
) : CatalogBaseItem() {

    override val type: Int
        get() = 1

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as CatalogRubricItem

        if (id != that.id) return false
        if (sectionName != that.sectionName) return false
        if (feeds != that.feeds) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (sectionName?.hashCode() ?: 0)
        result = 31 * result + feeds.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogRubricItem(" +
                "id='$id', " +
                "sectionName=$sectionName, " +
                "feeds=$feeds" +
                ")"
    }
}
