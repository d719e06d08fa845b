/*
 * Builds a HeadlineBodyItem from the headline object of a body JSON, adding the caller's id,
 * issuer and text and an optional cover parsed by MediaParser. A missing headline, missing title
 * or empty title gives null quietly, while a headline or cover of the wrong JSON type is also
 * reported through BodyItemDeserializer.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader4.util.parse.BodyItemDeserializer

object HeadlineBodyParser {
    @Synchronized
    fun parseHeadline(json: JsonObject, pId: String, pIssuer: String, pText: String?): HeadlineBodyItem? {
        if (!json.has("headline")) return null
        val headlineEl = json.get("headline")
        if (!headlineEl.isJsonObject) {
            BodyItemDeserializer.reportError()
            return null
        }
        val headlineObj = headlineEl.asJsonObject
        if (!headlineObj.has("title")) return null
        val headlineTitleEl = headlineObj.get("title")
        if (!headlineTitleEl.isJsonPrimitive) return null
        val headline = headlineTitleEl.asString
        if (TextUtils.isEmpty(headline)) return null

        var cover: Media? = null
        if (headlineObj.has("cover")) {
            val coverEl = headlineObj.get("cover")
            if (!coverEl.isJsonObject) {
                BodyItemDeserializer.reportError()
                return null
            }
            // A cover that MediaParser rejects leaves cover null, and the item is still built.
            cover = MediaParser.parseMedia(coverEl.asJsonObject)
        }
        return HeadlineBodyItem(headline, pId, pIssuer, cover, pText)
    }
}
