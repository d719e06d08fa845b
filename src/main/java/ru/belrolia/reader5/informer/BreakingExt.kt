/*
 * Converts a Breaking into a LinkedArticleItem only when its id, issuer, title, url and
 * publishedAt are all present; if any of them is null the result is null.
 */
package ru.belrolia.reader5.informer

import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.riadata.informer.Breaking

fun Breaking.getLinkedArticleItem(): LinkedArticleItem? {
    return let { breaking ->
        if (id != null &&
            issuer != null &&
            title != null &&
            url != null &&
            publishedAt != null) {
            LinkedArticleItem(
                breaking.id!!,
                breaking.issuer!!,
                breaking.title!!,
                breaking.url!!,
                breaking.publishedAt?.toLong() ?: 0
            )
        } else {
            null }
    }
}
