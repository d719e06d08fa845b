/*
 * Turns the "instagramData" object of an article body entry into an ExternalInstagramBodyItem, or
 * null when the required data is absent. It needs a non-empty url first. It then lets
 * UserInfoParser fill user fields on the new item and drops the item if that call returns 1.
 * Caption text, location name and media list are optional and are copied onto the item only when
 * they have the expected JSON shape. The method is @Synchronized on the singleton object, so
 * concurrent parses run one at a time.
 */
package ru.belrolia.reader4.util.parse

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.ExternalInstagramBodyItem
import ru.belrolia.reader4.data.article.body.ExternalMedia

/**
 * Парсер для instagram item
 * 
 */

object InstagramItemParser {

    /**
     * Loads a instagram into [ExternalInstagramBodyItem]
     *
     * @param json [JsonObject] to load data from
     * @return loaded [ExternalInstagramBodyItem]
     */
    @Synchronized
    fun parseInstagram(json: JsonObject): ExternalInstagramBodyItem? {
        // If instagramData is missing or is not an object, no item can be built, so the method
        // returns null instead of an empty item.
        if (!json.has("instagramData"))
            return null

        val instainstagramData = json.get("instagramData")
        if (!instainstagramData.isJsonObject)
            return null

        val jsonInstagramData = instainstagramData.asJsonObject

        if (!jsonInstagramData.has("url"))
            return null

        val urlJsonElement = jsonInstagramData.get("url")
        if (!urlJsonElement.isJsonPrimitive)
            return null

        // asString on a primitive also turns numbers and booleans into text; only an empty string
        // is rejected below.
        val url = urlJsonElement.asString
        if (TextUtils.isEmpty(url))
            return null

        // The item is created before the optional fields so that parseUser and the later setters
        // all fill the same instance.
        val instagramItem = ExternalInstagramBodyItem(url)

        // parseUser reads from the same instagramData object. A result of 1 discards the whole
        // item, and any other value lets parsing continue.
        val result = UserInfoParser.parseUser(jsonInstagramData, instagramItem)
        if (result == 1)
            return null

        //get caption
        if (jsonInstagramData.has("caption")) {
            // The expected shape is {"caption": {"text": "..."}}. Any other shape leaves the
            // caption unset and does not fail the item.
            val captionJsonElement = jsonInstagramData.get("caption")
            if (captionJsonElement.isJsonObject) {
                val jsonCaption = captionJsonElement.asJsonObject
                if (jsonCaption.has("text")) {
                    val textJsonElement = jsonCaption.get("text")
                    if (textJsonElement.isJsonPrimitive) {
                        val caption = textJsonElement.asJsonPrimitive.asString
                        instagramItem.setCaptionText(caption)
                    }
                }
            }
        }

        //get location
        if (jsonInstagramData.has("location")) {
            // The location name follows the same rule: it is read only from {"location": {"name":
            // "..."}}, and any other shape is skipped without failing.
            val locationJsonElement = jsonInstagramData.get("location")
            if (locationJsonElement.isJsonObject) {
                val jsonLocation = locationJsonElement.asJsonObject
                if (jsonLocation.has("name")) {
                    val nameJsonElement = jsonLocation.get("name")
                    if (nameJsonElement.isJsonPrimitive) {
                        val locationName = nameJsonElement.asJsonPrimitive.asString
                        instagramItem.setLocationName(locationName)
                    }
                }
            }
        }

        // Entries that are not objects, or that parseMedia returns null for, are skipped. A
        // three-entry array with one bad entry gives two medias.
        var medias: ArrayList<ExternalMedia> = ArrayList()
        //get medias
        if (jsonInstagramData.has("medias")) {
            val mediasJsonElement = jsonInstagramData.get("medias")
            if (mediasJsonElement.isJsonArray) {
                val mediasJsonArray = mediasJsonElement.asJsonArray
                val size = mediasJsonArray.size()
                for (i in 0 until size) {
                    val jsonElement = mediasJsonArray.get(i)
                    if (jsonElement.isJsonObject) {
                        val jsonObject = jsonElement.asJsonObject
                        val external = ExternalMediaParser.instance.parseMedia(jsonObject)
                        if (external != null) {
                            medias.add(external)
                        }
                    }
                }
            }
        }

        // Medias are assigned only when at least one entry parsed, so an item with no usable media
        // keeps the class's own default value.
        if (medias.isNotEmpty()) {
            instagramItem.medias = medias
        }

        return instagramItem
    }
}
