/*
 * Holds one feed's identifiers, name, optional background URL and a parent flag, and exposes them
 * through the IFeedItem getters. All values are fixed at construction. Equality and hash are built
 * from the getter values and leave out the parent flag.
 */
package ru.belrolia.reader5.data.catalog

class FeedItem constructor(
    sectionId: String,
    feedId: String,
    complexFeedId: String,
    name: String,
    backgroundUrl: String?,
    private val hasParent: Boolean = false
) :
    IFeedItem {

    // IFeedItem is a Java interface, so its getters are overridden as functions.
    private val mSectionId = sectionId
    private val mFeedId = feedId
    private val mComplexFeedId = complexFeedId
    private val mName = name
    private val mBackgroundUrl = backgroundUrl

    override fun getSectionId(): String = mSectionId
    override fun getFeedId(): String = mFeedId
    override fun getComplexFeedId(): String = mComplexFeedId
    override fun getName(): String = mName
    override fun getBackgroundUrl(): String? = mBackgroundUrl

    /**
     * The constructor parameters are not properties, so names like sectionId in these methods
     * resolve to the Java-style getters such as getSectionId().
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val feedItem = o as FeedItem

        if (sectionId != feedItem.sectionId) return false
        if (feedId != feedItem.feedId) return false
        if (complexFeedId != feedItem.complexFeedId) return false
        if (name != feedItem.name) return false
        return if (backgroundUrl != feedItem.backgroundUrl) false else true
    }

    /**
     * The parent flag is left out of equals and hashCode, so two feeds that differ only in this
     * flag are equal.
     */
    fun hasParent(): Boolean {
        return hasParent
    }

    override fun hashCode(): Int {
        var result = sectionId.hashCode()
        result = 31 * result + feedId.hashCode()
        result = 31 * result + complexFeedId.hashCode()
        result = 31 * result + name.hashCode()
        // The background URL is the only nullable field, and a null one adds 0 to the hash.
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
