/*
 * Copies the optional photobookSize and duration fields from a JSON string into an ArticleShort,
 * leaving it unchanged when the text fails to parse or is not an object.
 */
package com

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import ru.belrolia.reader4.data.article.ArticleShort

object ArticleMetadataParser {
    @Synchronized
    fun applyJsonMetadata(jsonString: String, articleShort: ArticleShort) {
        val parser = JsonParser()
        val root: JsonElement = try {
            parser.parse(jsonString)
        } catch (t: Throwable) {
            return
        }

        if (!root.isJsonObject()) return

        val rootObject = root.getAsJsonObject()
        // A missing or non-primitive field sets 0L, so both values are always overwritten once the
        // root is an object.
        articleShort.photoBookSize = if (rootObject.has("photobookSize")) {
            val imageSize = rootObject.get("photobookSize")
            if (imageSize.isJsonPrimitive()) imageSize.getAsLong() else 0L
        } else 0L

        articleShort.mediaDuration = if (rootObject.has("duration")) {
            val duration = rootObject.get("duration")
            if (duration.isJsonPrimitive()) duration.getAsLong() else 0L
        } else 0L
    }

}
