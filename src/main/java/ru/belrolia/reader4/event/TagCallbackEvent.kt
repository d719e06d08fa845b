/*
 * Event tying a tag to an eventId, with error details or a Feed filled in after construction.
 */
package ru.belrolia.reader4.event

import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.hs.Feed
import java.util.Objects

class TagCallbackEvent(val eventId: Long, val tagItem: TagItem) : BaseEvent() {
    var errorCode = 0
    var errorDescription: String? = null
    var tagFeed: Feed? = null

    /**
     * Only the exact same class can be equal, and tagFeed is ignored, so events differing only in
     * feed match.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || TagCallbackEvent::class.java != o.javaClass) return false
        val that = o as TagCallbackEvent
        return eventId == that.eventId && errorCode == that.errorCode && tagItem == that.tagItem && errorDescription == that.errorDescription
    }

    /**
     * Hashes the same four fields that equals compares.
     */
    override fun hashCode(): Int {
        return Objects.hash(eventId, tagItem, errorDescription, errorCode)
    }
}
