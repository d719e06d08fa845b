/*
 * Sets an article's commenting fields from its "extra" JSON: isCommentingEnabled,
 * commentingExpiresAt (Unix seconds) and commentingTtl. A key that is missing or not a primitive
 * leaves its field as it was.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.ArticleFull

object ExtraParser {
    @Synchronized
    fun parse(extra: JsonObject, article: ArticleFull) {
        val enabled = extra["isCommentingEnabled"]
        if (enabled != null && enabled.isJsonPrimitive) {
            article.setIsCommentingEnabled(enabled.asBoolean)
        }
        val expiresAt = extra["commentingExpiresAt"]
        if (expiresAt != null && expiresAt.isJsonPrimitive) {
            article.setCommentingExpiresAt(expiresAt.asLong)
        }
        val ttl = extra["commentingTtl"]
        if (ttl != null && ttl.isJsonPrimitive) {
            article.setCommentingTtl(ttl.asLong)
        }
    }
}
