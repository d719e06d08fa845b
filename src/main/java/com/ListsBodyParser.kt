/*
 * Reads the "lists" body element ({"type":"lists","lists":[{"issuer","id","title","url"}]}), the
 * tags an article belongs to, into a TagsBodyItem. Entries without an id or title are skipped; an
 * entry without its own issuer takes the article's. The article URL (extra) becomes each tag's
 * urlref. Null when no entry is kept.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.article.body.TagsBodyItem

object ListsBodyParser {
    @JvmStatic
    @Synchronized
    fun parseLists(json: JsonObject, issuer: String, extra: String?): TagsBodyItem? {
        val lists = json.get("lists")
        if (lists == null || !lists.isJsonArray) return null
        val tags = ArrayList<TagItem>()
        for (element in lists.asJsonArray) {
            if (!element.isJsonObject) continue
            val jsonObject = element.asJsonObject
            val id = jsonObject.get("id")?.takeIf { it.isJsonPrimitive }?.asString
            val title = jsonObject.get("title")?.takeIf { it.isJsonPrimitive }?.asString
            if (id.isNullOrEmpty() || title.isNullOrEmpty()) continue
            val tagIssuer = jsonObject.get("issuer")?.takeIf { it.isJsonPrimitive }?.asString ?: issuer
            val url = jsonObject.get("url")?.takeIf { it.isJsonPrimitive }?.asString
            val tag = TagItem(tagIssuer, id, title, url)
            tag.urlref = extra
            tags.add(tag)
        }
        return if (tags.isEmpty()) null else TagsBodyItem(tags).apply { setupTagRows() }
    }
}
