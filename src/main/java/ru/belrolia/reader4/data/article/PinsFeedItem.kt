/*
 * Feed entry built from a pin collection's tags. tagsBodyItem stays null when the collection is
 * null or has no tags.
 */
package ru.belrolia.reader4.data.article

import ru.belrolia.riadata.core.model.IArticle

import ru.belrolia.reader4.data.article.body.TagsBodyItem
import ru.belrolia.reader4.data.pin.PinsCollection

class PinsFeedItem(collection: PinsCollection?) : IArticle {
    var tagsBodyItem: TagsBodyItem? = null

    init {
        if (collection != null && !collection.tags.isEmpty()) {
            tagsBodyItem = TagsBodyItem(collection.tags)
            tagsBodyItem!!.setupTagRows()
        }
    }
}
