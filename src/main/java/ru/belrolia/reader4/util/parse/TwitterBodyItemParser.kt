/*
 * Builds an ExternalTwBodyItem from the "twitterData" object of an external body element,
 * requiring a non-empty primitive "url" and user data that UserInfoParser accepts. text and
 * publishedAt are optional, and each object in "medias" goes through ExternalMediaParser, with
 * rejected entries dropped. ExternalBodyItemParser calls this for the matching subtype and falls
 * back to a plain item when it returns null.
 */
package ru.belrolia.reader4.util.parse

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.ExternalMedia
import ru.belrolia.reader4.data.article.body.ExternalTwBodyItem

class TwitterBodyItemParser private constructor() {
    @Synchronized
    fun parseTwitter(json: JsonObject): ExternalTwBodyItem? {
        if (!json.has("twitterData")) {
            return null
        }
        val twitterDataPrimitive = json["twitterData"]
        if (!twitterDataPrimitive.isJsonObject) {
            return null
        }
        val twitterJsonObject = twitterDataPrimitive.asJsonObject
        if (!twitterJsonObject.has("url")) {
            return null
        }
        val urlPrimitive = twitterJsonObject["url"]
        if (!urlPrimitive.isJsonPrimitive) {
            return null
        }
        val url = urlPrimitive.asString
        if (TextUtils.isEmpty(url)) {
            return null
        }
        val result = ExternalTwBodyItem(url)
        // A result of 1 means the user data could not be parsed
        if (UserInfoParser.parseUser(twitterJsonObject, result) == 1) {
            return null
        }
        if (twitterJsonObject.has("text")) {
            val textPrimitive = twitterJsonObject["text"]
            if (textPrimitive.isJsonPrimitive) {
                result.text = textPrimitive.asJsonPrimitive.asString
            }
        }
        if (twitterJsonObject.has("publishedAt")) {
            val publishedAtPrimitive = twitterJsonObject["publishedAt"]
            if (publishedAtPrimitive.isJsonPrimitive) {
                try {
                    // A non-numeric publishedAt has its stack trace printed and is otherwise
                    // ignored, leaving the item's default value in place.
                    result.publishedAt = publishedAtPrimitive.asJsonPrimitive.asLong
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }
        }
        // Non-object array entries and media the media parser rejects are skipped. An array of
        // three where one image lacks width gives a list of two.
        val medias: ArrayList<ExternalMedia> = ArrayList()
        if (twitterJsonObject.has("medias")) {
            val mediasPrimitive = twitterJsonObject["medias"]
            if (mediasPrimitive.isJsonArray) {
                val array = mediasPrimitive.asJsonArray
                var i = 0
                val count = array.size()
                while (i < count) {
                    val mediaPrimitive = array[i]
                    if (mediaPrimitive.isJsonObject) {
                        val media = ExternalMediaParser.instance.parseMedia(mediaPrimitive.asJsonObject)
                        if (media != null) {
                            medias.add(media)
                        }
                    }
                    i++
                }
            }
        }
        // medias is assigned only when at least one entry survived, so an absent, empty or fully
        // rejected array leaves the field at its default.
        if (!medias.isEmpty()) {
            result.medias = medias
        }
        return result
    }

    companion object {
        @JvmField
        val instance = TwitterBodyItemParser()
    }
}
