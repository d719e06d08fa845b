/*
 * Reads the "article-photobook" body element, a linked photobook article in the same form as the
 * "article" element, into an ArticlePhotobookItem, with the element's "medias" (its pictures, as
 * the "photobook" element carries them) as the item's medias; the article row's holder shows them.
 * Null when LinkedArticleParser rejects it.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.ArticlePhotobookItem
import ru.belrolia.riadata.core.model.Media

object ArticlePhotobookBodyParser {
    @Synchronized
    fun parseArticlePhotobook(json: JsonObject): ArticlePhotobookItem? {
        val linked = LinkedArticleParser.INSTANCE.parseArticle(json, true, false) ?: return null
        val item = ArticlePhotobookItem(linked)
        val medias = ArrayList<Media>()
        if (json.has("medias") && json.get("medias").isJsonArray) {
            for (element in json.getAsJsonArray("medias")) {
                if (element.isJsonObject) {
                    MediaParser.parseMedia(element.asJsonObject)?.let { medias.add(it) }
                }
            }
        }
        item.medias = medias
        return item
    }
}
