/*
 * Reads an article's "extra" object (ExtraObjectArticle: isLive, isBreaking, mainPage with
 * isImportant/isFirstItemInBlock; the commenting keys isCommentingEnabled, commentingExpiresAt and
 * commentingTtl) into the article it came with. The feed (NewsImpl) passes the extra text of a
 * short article; a full article (ArticleFull) passes the parsed object. Keys that are absent leave
 * the article's values as they were.
 */
package com

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.ArticleShort

object ExtraParser {

    fun parse(extra: String?, article: ArticleShort) {
        val json = parseObject(extra) ?: return
        bool(json, "isBreaking")?.let { article.setBreaking(it) }
        bool(json, "isLive")?.let { article.setLive(it) }
        val mainPage = json.get("mainPage")
        if (mainPage != null && mainPage.isJsonObject) {
            val page = mainPage.asJsonObject
            bool(page, "isImportant")?.let { article.setImportant(it) }
            bool(page, "isFirstItemInBlock")?.let { article.setFirstInBlock(it) }
        }
    }

    fun parse(json: JsonObject, article: ArticleFull) {
        bool(json, "isCommentingEnabled")?.let { article.setIsCommentingEnabled(it) }
        long(json, "commentingExpiresAt")?.let { article.setCommentingExpiresAt(it) }
        long(json, "commentingTtl")?.let { article.setCommentingTtl(it) }
    }

    internal fun parseObject(extra: String?): JsonObject? {
        if (extra.isNullOrEmpty()) return null
        return try {
            val element = JsonParser.parseString(extra)
            if (element.isJsonObject) element.asJsonObject else null
        } catch (e: Exception) {
            null
        }
    }

    private fun bool(json: JsonObject, key: String): Boolean? =
        primitive(json, key)?.let { if (it.asJsonPrimitive.isBoolean) it.asBoolean else null }

    private fun long(json: JsonObject, key: String): Long? =
        primitive(json, key)?.let { if (it.asJsonPrimitive.isNumber) it.asLong else null }

    private fun primitive(json: JsonObject, key: String): JsonElement? {
        val value = json.get(key)
        return if (value != null && value.isJsonPrimitive) value else null
    }
}
