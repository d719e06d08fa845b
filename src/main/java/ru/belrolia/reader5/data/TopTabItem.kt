/*
 * Implements ITopTab for a top tab given by section id, feed id and title, returning them through
 * the interface getters. Equality and hash cover all three, so tabs with the same section and feed
 * but different titles are not equal.
 */
package ru.belrolia.reader5.data

class TopTabItem(
    private val sectionId: String,
    private val feedId: String,
    private val title: String
) : ITopTab {
    override fun getSectionId(): String = sectionId

    override fun getFeedId(): String = feedId

    override fun getTitle(): String = title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TopTabItem
        if (sectionId != other.sectionId) return false
        if (feedId != other.feedId) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sectionId.hashCode()
        result = 31 * result + feedId.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopTabItem(sectionId='$sectionId', feedId='$feedId', title='$title')"
    }
}
