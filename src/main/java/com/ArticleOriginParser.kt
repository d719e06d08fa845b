/*
 * Sets an article's origin description from JSON with url, title and publishedAtRaw. If any of
 * these keys is missing or is not a primitive, the article is left unchanged.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.OriginDesc

internal object ArticleOriginParser {
    @Synchronized
    fun applyOriginDesc(o: JsonObject, article: ArticleFull) {
        if (!(o.has("url") &&
                    o.has("title") &&
                    o.has("publishedAtRaw"))
        ) {
            return
        }
        val jUrl = o["url"]
        if (!jUrl!!.isJsonPrimitive) return
        val jTitle = o["title"]
        if (!jTitle!!.isJsonPrimitive) return
        val jPublishedDateRaw = o["publishedAtRaw"]
        if (!jPublishedDateRaw!!.isJsonPrimitive) return
        // Any exception from reading the strings or building OriginDesc is swallowed, and the
        // article keeps its previous originDescription.
        try {
            article.originDescription = OriginDesc(
                jTitle.asString,
                jUrl.asString,
                jPublishedDateRaw.asString
            )
        } catch (e: Exception) {
            // do nothing
        }
    }
}
