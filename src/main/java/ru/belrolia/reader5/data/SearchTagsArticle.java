/*
 * IArticle list item that wraps one TagsBodyItem, which is fixed at construction and cannot be
 * replaced afterwards.
 */
package ru.belrolia.reader5.data;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.riadata.core.model.IArticle;

public final class SearchTagsArticle implements IArticle {
    public static final int $stable = 8;

    private final TagsBodyItem tagsBodyItem;

    public SearchTagsArticle(TagsBodyItem tagsBodyItem) {
        // Rejects null at once, so getTagsBodyItem never returns null.
        Intrinsics.checkNotNullParameter(tagsBodyItem, "tagsBodyItem");
        this.tagsBodyItem = tagsBodyItem;
    }

    public final TagsBodyItem getTagsBodyItem() {
        return tagsBodyItem;
    }
}
