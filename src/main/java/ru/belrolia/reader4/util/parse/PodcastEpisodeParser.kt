/*
 * Builds an EpisodeBodyItem from the "podcast-episode" object nested in a body element. id,
 * podcastId, title and sourceUrl must each exist as non-empty primitives, and any missing one
 * makes the whole result null. description, url and duration are optional and stay null when
 * absent or not primitive. A poster present as an object is parsed into the item after
 * construction. Calls go through the shared instance and are synchronized on it, so concurrent
 * parses run one at a time.
 */
package ru.belrolia.reader4.util.parse

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.EpisodeBodyItem

class PodcastEpisodeParser private constructor() {
    @Synchronized
    fun parseEpisode(json: JsonObject, issuer: String): EpisodeBodyItem? {
        if (!json.has("podcast-episode")) {
            return null
        }
        val episodeJsonPrimitive = json.get("podcast-episode")
        if (!episodeJsonPrimitive.isJsonObject) {
            return null
        }
        val episodeJsonObject = episodeJsonPrimitive.asJsonObject
        if (!episodeJsonObject.has("id")) {
            return null
        }
        val idPrimitive = episodeJsonObject["id"]
        if (!idPrimitive.isJsonPrimitive) {
            return null
        }
        var id = idPrimitive.asString
        if (TextUtils.isEmpty(id)) {
            return null
        }
        if (!episodeJsonObject.has("podcastId")) {
            return null
        }
        val podcastIdPrimitive = episodeJsonObject["podcastId"]
        if (!podcastIdPrimitive.isJsonPrimitive) {
            return null
        }
        val podcastId = podcastIdPrimitive.asString
        if (TextUtils.isEmpty(podcastId)) {
            return null
        }
        if (!episodeJsonObject.has("title")) {
            return null
        }
        val titlePrimitive = episodeJsonObject["title"]
        if (!titlePrimitive.isJsonPrimitive) {
            return null
        }
        var title = titlePrimitive.asString
        if (TextUtils.isEmpty(title)) {
            return null
        }
        if (!episodeJsonObject.has("sourceUrl")) {
            return null
        }
        val sourceUrlPrimitive = episodeJsonObject["sourceUrl"]
        if (!sourceUrlPrimitive.isJsonPrimitive) {
            return null
        }
        var sourceUrl = sourceUrlPrimitive.asString
        if (TextUtils.isEmpty(sourceUrl)) {
            return null
        }
        // A present description primitive is taken as is, including an empty string, unlike the
        // required fields.
        var description: String? = null
        if (episodeJsonObject.has("description")) {
            val descriptionPrimitive = episodeJsonObject["description"]
            if (descriptionPrimitive.isJsonPrimitive) {
                description = descriptionPrimitive.asString
            }
        }
        var url: String? = null
        if (episodeJsonObject.has("url")) {
            val urlPrimitive = episodeJsonObject["url"]
            if (urlPrimitive.isJsonPrimitive) {
                url = urlPrimitive.asString
            }
        }
        // A non-numeric duration primitive makes asLong throw NumberFormatException, which
        // propagates out of parseEpisode.
        var duration: Long? = null
        if (episodeJsonObject.has("duration")) {
            val durationPrimitive = episodeJsonObject["duration"]
            if (durationPrimitive.isJsonPrimitive) {
                duration = durationPrimitive.asLong
            }
        }
        // issuer comes from the caller rather than the JSON, so the item records the issuer set on
        // the deserializer.
        val result = EpisodeBodyItem(id, podcastId, title, description, url, sourceUrl, issuer, duration)
        // The poster parser's return value is not checked here, so an unparseable poster still
        // leaves a valid episode.
        if (episodeJsonObject.has("poster")) {
            val posterPrimitive = episodeJsonObject["poster"]
            if (posterPrimitive.isJsonObject) {
                VideoPosterParser.parseVideoPoster(posterPrimitive.asJsonObject, result)
            }
        }
        return result
    }

    companion object {
        @JvmField
        val instance = PodcastEpisodeParser()
    }
}
