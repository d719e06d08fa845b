/*
 * Reads the "incision" body element ({"type":"incision","incision":{"title","body","cover"}}) into
 * an Incision. Null when the incision object is missing or carries neither title nor body; the
 * cover is optional and goes through MediaParser.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.Incision

object IncisionBodyParser {
    @Synchronized
    fun parseIncision(json: JsonObject): Incision? {
        val incision = json.get("incision")
        if (incision == null || !incision.isJsonObject) return null
        val jsonObject = incision.asJsonObject
        val title = jsonObject.get("title")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        val body = jsonObject.get("body")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        if (title.isEmpty() && body.isEmpty()) return null
        val cover = jsonObject.get("cover")?.takeIf { it.isJsonObject }?.let { MediaParser.parseMedia(it.asJsonObject) }
        return Incision(title, body, cover)
    }
}
