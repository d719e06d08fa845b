/*
 * Turns a JSON object into a LinkedArticleItem, or returns null when required data is missing or
 * malformed. An object wrapped under "article" is unwrapped first and flagged to show the
 * read-also marker. The fields id, issuer, title and url must each be non-empty primitives, while
 * publishedAt and cover are optional. The caller's showTopMargin flag is copied onto the item as
 * it is.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.body.LinkedArticleItem

internal object LinkedArticleFactory {
    @Synchronized
    fun parseLinkedArticle(
        o: JsonObject,
        showTopMargin: Boolean,
        fromSimilar: Boolean = false
    ): LinkedArticleItem? {
        // The parameter is shadowed so that a nested "article" object can replace it for all later
        // reads.
        var o = o
        var showReadAlso = false
        // For {"article":{...}} the inner object is parsed and showReadAlso becomes true, while
        // {"article":"x"} rejects the whole item.
        if (o.has("article")) {
            val oo = o["article"]
            if (!oo!!.isJsonObject) return null
            o = oo.asJsonObject
            showReadAlso = true
        }
        // All four keys must be present before any of them is read, so the later !! on each lookup
        // cannot hit a missing key.
        if (!(o.has("id") &&
                    o.has("issuer") &&
                    o.has("title") && o.has("url"))
        ) {
            return null
        }
        var oo = o["id"]
        if (!oo!!.isJsonPrimitive) return null
        val id = oo.asString
        // An empty string counts as missing and rejects the item, and the same holds for issuer,
        // title and url below.
        if (TextUtils.isEmpty(id)) return null
        oo = o["issuer"]
        if (!oo!!.isJsonPrimitive) return null
        val issuer = oo.asString
        if (TextUtils.isEmpty(issuer)) return null
        oo = o["title"]
        if (!oo!!.isJsonPrimitive) return null
        val title = oo.asString
        if (TextUtils.isEmpty(title)) return null
        oo = o["url"]
        if (!oo!!.isJsonPrimitive) return null
        val urlHost = oo.asString
        if (TextUtils.isEmpty(urlHost)) return null
        // The date defaults to 0 when the key is absent, but a value that is present and not a
        // primitive rejects the whole item.
        var publishedAtDate: Long = 0
        if (o.has("publishedAt")) {
            oo = o["publishedAt"]
            if (!oo!!.isJsonPrimitive) return null
            publishedAtDate = try { oo.asLong } catch (e: NumberFormatException) { return null }
        }
        var cover: Media? = null
        if (o.has("cover")) {
            oo = o["cover"]
            // A cover that is not an object is skipped without rejecting the item.
            if (oo!!.isJsonObject) {
                val `object` = oo.asJsonObject
                cover = MediaParser.parseMedia(`object`)
            }
        }
        val item = LinkedArticleItem(id, issuer, title, urlHost, publishedAtDate)
        item.cover = cover
        item.isShowReadAlso = showReadAlso
        item.isShowTopMargin = showTopMargin
        return item
    }
}
