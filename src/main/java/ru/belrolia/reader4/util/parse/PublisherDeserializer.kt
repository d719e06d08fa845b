/*
 * Gson JsonDeserializer that builds a Publisher from a JSON object that must carry non-empty
 * "title" and "id" values. deserialize passes the object to parsePublisher, which checks these two
 * fields first. It then attaches an optional poster Media and an optional country title, found by
 * two private helpers. A bad required field returns null instead of throwing, so a malformed
 * publisher becomes null rather than failing the whole parse.
 */
package ru.belrolia.reader4.util.parse

import android.text.TextUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.Publisher
import java.lang.reflect.Type

class PublisherDeserializer : JsonDeserializer<Publisher> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Publisher? {
        // Input that is not an object (an array, a primitive or JSON null) gives null.
        if (!json.isJsonObject) return null
        return parsePublisher(json.asJsonObject, "", "", "")
    }

    /**
     * Loads a publisher into [Publisher]
     *
     * @param json [JsonObject] to load data from
     * @return loaded [Publisher]
     */
    @Synchronized
    fun parsePublisher(json: JsonObject, pId: String, pIssuer: String, pUrl: String): Publisher? {
        if (!json.isJsonObject) return null

        if (!json.has("title")) return null
        if (!json.has("id")) return null

        val titleJsonElement = json.get("title")
        if (!titleJsonElement.isJsonPrimitive) return null

        val title = titleJsonElement.asString
        if (TextUtils.isEmpty(title)) return null

        val idJsonElement = json.get("id")
        if (!idJsonElement.isJsonPrimitive) return null

        // An id given as a JSON number, such as 42, is read as the string "42" and accepted.
        val id = idJsonElement.asString
        if (TextUtils.isEmpty(id)) return null

         // The poster is optional. A null result leaves the publisher without media instead of
         // rejecting it.
         var media =
            parsePoster(json)

        val publisher = Publisher(id, title)
        if (media != null) {
            publisher.media = media
        }
         // A missing or empty country title comes back as null, and that null is passed to
         // setCountryTitle as it is.
         var countryTitle = parseCountryTitle(json)
        publisher.setCountryTitle(countryTitle)
        return publisher
    }



    /**
     * Reads country.title and returns it only when the path is object, then object, then a
     * non-empty primitive, as in {"country": {"title": "..."}}. Every other case returns null.
     */
    private fun parseCountryTitle(obj: JsonObject): String? {
        if (obj.has("country")) {
            var countryJsonElement = obj.get("country")
            if (countryJsonElement.isJsonObject) {
                var countryJsonObject = countryJsonElement.asJsonObject
                if (countryJsonObject.has("title")) {
                    var titleJsonElement = countryJsonObject.get("title")

                    if (titleJsonElement.isJsonPrimitive) {
                        var countryTitle = titleJsonElement.asString
                        if (TextUtils.isEmpty(countryTitle)) {
                            return null
                        }

                        return countryTitle
                    }
                }
            }
        }
        return null
    }


    /**
     * @param obj [JsonObject] из которого загрузить [Media]
     * @return загруженный [Media]
     */
    private fun parsePoster(obj: JsonObject): Media? {
        var media: Media? = null
        if (!obj.has("poster")) return media

        val logoJsonElement = obj.get("poster")
        if (!logoJsonElement.isJsonObject) return media

        val logoJsonObj = logoJsonElement.asJsonObject

        // All three keys must be present and primitive. For example, a poster with url and width
        // but no height gives null.
        val hasAll = logoJsonObj.has("url") && logoJsonObj.has("width") && logoJsonObj.has("height")
        if (!hasAll) return media

        val urlJsonElement = logoJsonObj.get("url")
        val widthJsonElement = logoJsonObj.get("width")
        val heightJsonElement = logoJsonObj.get("height")

        val isPrimitive = urlJsonElement.isJsonPrimitive && widthJsonElement.isJsonPrimitive && heightJsonElement.isJsonPrimitive
        if (!isPrimitive) return media

        val widthJsonPrimitive = widthJsonElement.asJsonPrimitive
        val heightJsonPrimitive = heightJsonElement.asJsonPrimitive
        val urlJsonPrimitive = urlJsonElement.asJsonPrimitive

        val url = urlJsonPrimitive.asString
        if (TextUtils.isEmpty(url)) return null

        // Width and height are read as ints, so a value such as 640 or "640" becomes 640.
        val width = widthJsonPrimitive.asInt
        val height = heightJsonPrimitive.asInt

        // A zero dimension means no Media. A 640x0 poster returns null, and the publisher keeps no
        // poster.
        if (!TextUtils.isEmpty(url) && width != 0 && height != 0)
            media = Media(url, width, height)
        return media
    }
}
