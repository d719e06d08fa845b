/*
 * Converts a Breaking informer item into a LinkedArticleItem, or returns null when the id, issuer,
 * title, url or publication time is missing.
 */
package ru.belrolia.reader5.informer;

import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.riadata.informer.Breaking;

public final class BreakingExtKt {
    public static final LinkedArticleItem getLinkedArticleItem(Breaking breaking) {
        // All five fields must be present; a single null yields no item rather than a partial one.
        if (breaking.getId() == null || breaking.getIssuer() == null || breaking.getTitle() == null || breaking.getUrl() == null ||
                breaking.getPublishedAt() == null) {
            return null;
        }

        LinkedArticleItem linkedArticleItem = new LinkedArticleItem(breaking.getId(), breaking.getIssuer(),
                breaking.getTitle(), breaking.getUrl(),
                breaking.getPublishedAt() == null ? 0L : breaking.getPublishedAt());

        return linkedArticleItem;
    }
}
