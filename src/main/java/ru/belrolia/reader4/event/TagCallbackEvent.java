/*
 * Event for a tag request identified by a numeric id and a TagItem, with an error code, error
 * description and result Feed filled in through setters after construction. Equality and hashing
 * cover id, tag, code and description but not the feed.
 */
package ru.belrolia.reader4.event;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.hs.Feed;

public final class TagCallbackEvent extends BaseEvent {
    public static final int $stable = 8;
    /**
     * Stays 0 until setErrorCode is called; description and feed likewise start null.
     */
    private int errorCode;
    private String errorDescription;
    private final long eventId;
    private Feed tagFeed;
    private final TagItem tagItem;

    public TagCallbackEvent(long id, TagItem tagItem) {
        super();
        Intrinsics.checkNotNullParameter(tagItem, "tagItem");
        this.eventId = id;
        this.tagItem = tagItem;
    }

    /**
     * Requires the exact same class, then compares eventId, errorCode, tagItem and
     * errorDescription; two events differing only in tagFeed are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && Intrinsics.areEqual(TagCallbackEvent.class, other.getClass())) {
            TagCallbackEvent tagCallbackEvent = (TagCallbackEvent) other;
            return this.eventId == tagCallbackEvent.eventId && this.errorCode == tagCallbackEvent.errorCode && Intrinsics.areEqual(this.tagItem, tagCallbackEvent.tagItem) && Intrinsics.areEqual(this.errorDescription, tagCallbackEvent.errorDescription);
        }
        return false;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorDescription() {
        return this.errorDescription;
    }

    public final long getEventId() {
        return this.eventId;
    }

    public final Feed getTagFeed() {
        return this.tagFeed;
    }

    public final TagItem getTagItem() {
        return this.tagItem;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals; since code and description have setters, changing
        // them while the event is a hash key changes its hash.
        return Objects.hash(Long.valueOf(this.eventId), this.tagItem, this.errorDescription, Integer.valueOf(this.errorCode));
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public final void setTagFeed(Feed tagFeed) {
        this.tagFeed = tagFeed;
    }
}
