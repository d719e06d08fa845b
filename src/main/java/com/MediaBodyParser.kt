/*
 * Turns the medias array of a body JSON object into a BodyItem of type media, parsing each object
 * element with MediaParser. Non-object elements and rejected entries are skipped; a missing or
 * non-array field, or no usable media, gives null.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.body.BodyItem

object MediaBodyParser {
    @Synchronized
    fun parseBody(json: JsonObject): BodyItem? {
        if (!json.has("medias")) return null
        val je = json.get("medias")
        if (!je.isJsonArray) return null
        val mediasArr = je.asJsonArray
        val medias = ArrayList<Media>()
        for (i in 0 until mediasArr.size()) {
            val el = mediasArr[i]
            if (el.isJsonObject) {
                val media = MediaParser.parseMedia(el.asJsonObject)
                if (media != null) medias.add(media)
            }
        }
        if (medias.isEmpty()) return null
        val result = BodyItem()
        result.setType("media")
        result.setMedias(medias)
        return result
    }
}
