/*
 * Converts between the TagItem model and the stored TagEntity row in both directions, returning
 * null when key fields are missing.
 */
package ru.belrolia.reader5.data.tag;

import ru.belrolia.reader4.data.article.TagItem;

public final class TagEntityKt {
    public static final TagEntity getTagEntity(TagItem item) {
        // An empty id or issuer yields no entity. Otherwise type is fixed to tag, and subtitle and
        // group stay null.
        if (item.getId().length() == 0 ||
            item.getIssuer().length() == 0
        ) {
            return null;
        }
        return new TagEntity(
            item.getId(),
            item.getIssuer(),
            "tag",
            item.getTitle(),
            null,
            null,
            item.getTagUrl()
        );
    }

    public static final TagItem getTagItem(TagEntity entity) {
        // Title must also be non-empty here, and each null check comes before its length check.
        // TagItem takes issuer first, then id, title and url, while type, subtitle and group are
        // not carried over.
        if (entity.getTag_id() == null || entity.getTag_id().length() == 0 ||
            entity.getIssuer() == null || entity.getIssuer().length() == 0 ||
            entity.getTitle() == null || entity.getTitle().length() == 0
        ) {
            return null;
        }
        return new TagItem(
            entity.getIssuer(),
            entity.getTag_id(),
            entity.getTitle(),
            entity.getUrl()
        );
    }
}
