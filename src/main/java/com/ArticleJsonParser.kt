/*
 * Reads the server's answer for one article ({"articles":[article]} or a bare article) and tells
 * whether the article only points at another one: its body then holds nothing but a linked
 * article item ({"type":"article","article":{id,issuer,title,url}}), whose issuer and id are
 * returned so that the full original can be fetched in its place. Any other article gives null.
 */
package com

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import ru.belrolia.reader4.data.article.body.LinkedArticleItem

object ArticleJsonParser {
    @JvmStatic
    fun parseLinkedArticle(json: String?): LinkedArticleItem? {
        if (json.isNullOrEmpty()) return null
        val root = try {
            JsonParser.parseString(json)
        } catch (e: Exception) {
            return null
        }
        if (!root.isJsonObject) return null
        var article: JsonObject = root.asJsonObject
        val list = article.get("articles")
        if (list != null && list.isJsonArray) {
            val items = list.asJsonArray
            if (items.size() == 0 || !items[0].isJsonObject) return null
            article = items[0].asJsonObject
        }
        val body = article.get("body")
        if (body == null || !body.isJsonArray || body.asJsonArray.size() == 0) return null
        var linked: JsonObject? = null
        for (element in body.asJsonArray) {
            if (!element.isJsonObject) return null
            val item = element.asJsonObject
            if (item.get("type")?.takeIf { it.isJsonPrimitive }?.asString != "article") return null
            if (linked == null) linked = item.get("article")?.takeIf { it.isJsonObject }?.asJsonObject
        }
        val target = linked ?: return null
        val id = target.get("id")?.takeIf { it.isJsonPrimitive }?.asString
        val issuer = target.get("issuer")?.takeIf { it.isJsonPrimitive }?.asString
        if (id.isNullOrEmpty() || issuer.isNullOrEmpty()) return null
        return LinkedArticleItem(
            id,
            issuer,
            target.get("title")?.takeIf { it.isJsonPrimitive }?.asString ?: "",
            target.get("url")?.takeIf { it.isJsonPrimitive }?.asString ?: "",
            0,
        )
    }
}
