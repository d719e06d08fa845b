/*
 * Wraps the pinned topics from a PinsCollection as one feed entry that holds a TagsBodyItem.
 */
package ru.belrolia.reader4.data.article;

import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.data.pin.PinsCollection;
import ru.belrolia.riadata.core.model.IArticle;

/**
 * Сущность пришпиленных тем.
 */
public final class PinsFeedItem implements IArticle {

    public static final int $stable = 8;

    private TagsBodyItem tagsBodyItem;

    /**
     * Leaves tagsBodyItem null when the collection is null or has no tags; otherwise it builds the
     * item and lays out its tag rows right away.
     */
    public PinsFeedItem(PinsCollection collection) {
        if (collection != null) {
            if (!collection.getTags().isEmpty()) {
                this.tagsBodyItem = new TagsBodyItem(collection.getTags());
                tagsBodyItem.setupTagRows();
            }
        }
    }

    public final TagsBodyItem getTagsBodyItem() {
        return tagsBodyItem;
    }

    public final void setTagsBodyItem(TagsBodyItem tagsBodyItem) {
        this.tagsBodyItem = tagsBodyItem;
    }
}
