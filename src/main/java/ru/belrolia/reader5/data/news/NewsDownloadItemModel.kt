/*
 * Holds a feedId and a nextPageItemHash as an IArticle list entry, plus a mutable isInProgress
 * flag.
 */
package ru.belrolia.reader5.data.news

import ru.belrolia.riadata.core.model.IArticle

data class NewsDownloadItemModel(
    val feedId: String,
    val nextPageItemHash: Int
): IArticle {
    var isInProgress: Boolean = false

    /**
     * Equality and hashCode use only feedId and nextPageItemHash, so flipping isInProgress leaves
     * equal items equal and keeps their hash stable in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NewsDownloadItemModel

        if (feedId != other.feedId) return false
        return nextPageItemHash == other.nextPageItemHash
    }

    override fun hashCode(): Int {
        return feedId.hashCode() * 31 + nextPageItemHash
    }

    override fun toString(): String {
        return "NewsDownloadItemModel(feedId='$feedId', nextPageItemHash=$nextPageItemHash, isInProgress=$isInProgress)"
    }
}
