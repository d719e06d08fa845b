/*
 * Describes a radio catalog entry holding feeds, a stream URL or both. Its type code depends on
 * which of these are present: empty feeds with a stream URL give 6, while one feed plus a stream
 * URL gives 3. Equality and hash cover all five fields.
 */
package ru.belrolia.reader5.data.catalog

class CatalogRadioItem constructor(
    override val id: String,
    override val sectionName: String?,
    val feeds: List<FeedItem>?,
    val streamUrl: String?,
    var feedsName: String? = "Radio feeds"
) : CatalogBaseItem() {

    // Only a stream without feeds counts as a stream item
    override val type: Int get() =
        if (feeds.isNullOrEmpty() && !streamUrl.isNullOrEmpty()) 6 else 3

    /**
     * feedsName is mutable but part of equality and hash, so changing it alters the hash of an
     * item already used as a map key.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as CatalogRadioItem

        if (id != that.id) return false
        if (sectionName != that.sectionName) return false
        if (feeds != that.feeds) return false
        if (streamUrl != that.streamUrl) return false
        return if (feedsName != that.feedsName) false else true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Kotlin's nullable hashCode() returns 0 for null, so these fields need no explicit null
        // check.
        result = 31 * result + sectionName.hashCode()
        result = 31 * result + feeds.hashCode()
        result = 31 * result + streamUrl.hashCode()
        result = 31 * result + feedsName.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogRadioItem(" +
                "id='$id', " +
                "sectionName=$sectionName, " +
                "feeds=$feeds, " +
                "streamUrl=$streamUrl, " +
                "feedsName=$feedsName" +
                ")"
    }
}
