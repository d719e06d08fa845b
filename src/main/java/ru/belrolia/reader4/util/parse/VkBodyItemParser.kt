/*
 * Builds an ExternalVkBodyItem from the vkontakteData object of a body item. It returns null when
 * that object or its url is missing or unusable, or when UserInfoParser rejects the user data.
 * Optional text, publishedAt and medias are filled in afterwards, and a malformed optional field
 * is skipped rather than failing the item.
 */
package ru.belrolia.reader4.util.parse

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.ExternalMedia
import ru.belrolia.reader4.data.article.body.ExternalVkBodyItem

object VkBodyItemParser {

    /**
     * Calls are serialized on the VkBodyItemParser object, so only one thread parses at a time.
     */
    @kotlin.jvm.Synchronized
    fun parse(json: JsonObject): ExternalVkBodyItem? {
        if (!json.has("vkontakteData")) return null
        val jsonElement = json.get("vkontakteData")
        if (!jsonElement.isJsonObject) return null
        val jsonObject = jsonElement.asJsonObject
        if (!jsonObject.has("url")) return null
        val urlElement = jsonObject.get("url")
        if (!urlElement.isJsonPrimitive) return null
        val url = urlElement.asString
        if (TextUtils.isEmpty(url)) return null
        val vkBodyItem = ExternalVkBodyItem(url)
        // A result of 1 drops the whole item; every other result continues.
        when (UserInfoParser.parseUser(jsonObject, vkBodyItem)) {
            1 -> return null
        }
        if (jsonObject.has("text")) {
            val textElement = jsonObject.get("text")
            if (textElement.isJsonPrimitive) {
                val text = textElement.asJsonPrimitive.asString
                vkBodyItem.text = text
            }
        }
        if (jsonObject.has("publishedAt")) {
            val publishedElement = jsonObject.get("publishedAt")
            if (publishedElement.isJsonPrimitive) {
                // A non-numeric string such as "abc" makes asLong throw; the error is printed and
                // publishedAt keeps its default.
                try {
                    val publishedAt = publishedElement.asJsonPrimitive.asLong
                    vkBodyItem.publishedAt = publishedAt
                } catch (exception: NumberFormatException) {
                    exception.printStackTrace()
                }
            }
        }
        val medias = java.util.ArrayList<ExternalMedia>()
        if (jsonObject.has("medias")) {
            val mediasElement = jsonObject.get("medias")
            if (mediasElement.isJsonArray) {
                val mediasArrayElement = mediasElement.asJsonArray
                val mediasSize = mediasArrayElement.size()
                for (i in 0 until mediasSize) {
                    val mediaElement = mediasArrayElement[i]
                    // Entries that are not objects, or that ExternalMediaParser returns null for,
                    // are skipped.
                    if (!mediaElement.isJsonObject) continue
                    val media = ExternalMediaParser.instance.parseMedia(mediaElement.asJsonObject)
                    if (media != null) medias.add(media)
                }
            }
        }
        // When nothing valid was collected, medias is left as it was instead of being set to an
        // empty list.
        if (!medias.isEmpty()) vkBodyItem.medias = medias
        return vkBodyItem
    }
}
