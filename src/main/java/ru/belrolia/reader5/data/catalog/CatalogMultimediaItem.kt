/*
 * Describes a multimedia catalog entry with an id, an optional section name and a list of feeds,
 * always reporting type code 2. Equality and hash use all three fields, and the feed lists compare
 * element by element, in order, through FeedItem.equals.
 */
package ru.belrolia.reader5.data.catalog

class CatalogMultimediaItem constructor(
    override val id: String,
    override val sectionName: String?,
    val feeds: List<FeedItem>
) : CatalogBaseItem() {

    override val type: Int
        get() = 2

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as CatalogMultimediaItem

        if (id != that.id) return false
        if (sectionName != that.sectionName) return false
        return if (feeds != that.feeds) false else true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null section name contributes 0 to the hash.
        result = 31 * result + (sectionName?.hashCode() ?: 0)
        result = 31 * result + feeds.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogMultimediaItem(" +
                "id='$id', " +
                "sectionName=$sectionName, " +
                "feeds=$feeds" +
                ")"
    }
}
