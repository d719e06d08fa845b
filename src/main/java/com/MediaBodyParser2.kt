/*
 * Builds a composite body item from the "medias" array of an article JSON object. Each element
 * that parses into a Media becomes its own BodyItem of type "media", holding a one-element list.
 * Null is returned when the key is absent, is not an array, or yields no parsed media.
 */
package com

import com.google.gson.JsonObject
import java.util.ArrayList
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.data.article.body.ComplexBodyItem

object MediaBodyParser2 {

    /**
     * Synchronized on the object, so only one thread parses at a time.
     */
    @Synchronized fun parseMedias(json: JsonObject): IBodyItem? {
        if (!json.has("medias")) {
            return null
        }
        val mediasObject = json.get("medias")
        var complexBodyItem: ComplexBodyItem? = null

        if (mediasObject.isJsonArray) {
            val mediaArray = mediasObject.asJsonArray
            complexBodyItem = ComplexBodyItem()
            for (mediaIndex in 0 until mediaArray.size()) {
                val mediaElement = mediaArray.get(mediaIndex)
                // Elements that are not objects, or that MediaParser turns into null, are skipped.
                if (mediaElement.isJsonObject) {
                    val mediaObject = mediaElement.asJsonObject
                    val media = MediaParser.parseMedia(mediaObject)
                    if (media != null) {
                        val item = BodyItem()
                        item.type = "media"
                        val mediasList = ArrayList<Media>()
                        mediasList.add(media)
                        item.medias = mediasList
                        complexBodyItem.addItem(item)
                    }
                }
            }
        }

        // An array with no usable entries gives null, not an empty item.
        if (complexBodyItem == null || complexBodyItem.items.isEmpty()) {
            return null
        }

        return complexBodyItem
    }

}
