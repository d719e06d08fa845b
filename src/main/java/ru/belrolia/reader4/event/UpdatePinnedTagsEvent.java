package ru.belrolia.reader4.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader4.data.article.TagItem;

/**
 * Pins or unpins a tag: addTag true adds it, false removes it.
 */
public final class UpdatePinnedTagsEvent extends BaseEvent {
    public static final int $stable = 8;
    private final boolean addTag;
    private final TagItem tagItem;

    public UpdatePinnedTagsEvent(TagItem tagItem, boolean addTag) {
        super();
        Intrinsics.checkNotNullParameter(tagItem, "tagItem");
        this.tagItem = tagItem;
        this.addTag = addTag;
    }

    /**
     * Unpins the tag (addTag false), the Kotlin callers' one-argument form.
     */
    public UpdatePinnedTagsEvent(TagItem tagItem) {
        this(tagItem, false);
    }

    public final boolean getAddTag() {
        return this.addTag;
    }

    public final TagItem getTagItem() {
        return this.tagItem;
    }

    // Bit 2 of mask set means addTag was omitted and defaults to false
    public UpdatePinnedTagsEvent(TagItem tagItem, boolean addTag, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 or 3 always gives false, while mask 0 or 1 keeps the addTag passed in.
        this(tagItem, (mask & 2) != 0 ? false : addTag);
    }
}
