/*
 * Reads the "article-photobook" body element, a linked photobook article in the same form as the
 * "article" element, into an ArticlePhotobookItem. Null when LinkedArticleParser rejects it.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.ArticlePhotobookItem

object ArticlePhotobookBodyParser {
    @Synchronized
    fun parseArticlePhotobook(json: JsonObject): ArticlePhotobookItem? {
        val linked = LinkedArticleParser.INSTANCE.parseArticle(json, true, false) ?: return null
        return ArticlePhotobookItem(linked)
    }
}
