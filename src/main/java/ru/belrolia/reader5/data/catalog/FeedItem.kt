package ru.belrolia.reader5.data.catalog

class FeedItem constructor(
    override val sectionId: String,
    override val feedId: String,
    override val complexFeedId: String,
    override val name: String,
    override val backgroundUrl: String?,
    private val hasParent: Boolean = false
) :
    IFeedItem {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val feedItem = o as FeedItem

        if (sectionId != feedItem.sectionId) return false
        if (feedId != feedItem.feedId) return false
        if (complexFeedId != feedItem.complexFeedId) return false
        if (name != feedItem.name) return false
        // Equality covers the four id and name strings and the nullable background URL, compared
        // together.
        return if (backgroundUrl != feedItem.backgroundUrl) false else true
    }

    override fun hasParent(): Boolean {
        return hasParent
    }

    override fun hashCode(): Int {
        var result = sectionId.hashCode()
        result = 31 * result + feedId.hashCode()
        result = 31 * result + complexFeedId.hashCode()
        result = 31 * result + name.hashCode()
        // A null background URL adds 0, so two items with no URL and the same other fields hash
        // alike.
        result = 31 * result + (backgroundUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedItem(" +
                "sectionId='$sectionId', " +
                "feedId='$feedId', " +
                "complexFeedId='$complexFeedId', " +
                "name='$name', " +
                "bgUrl='$backgroundUrl')"
    }
}
