/*
 * Parses an "external" body element. A non-empty primitive "url" is required, and the optional
 * "subtype" chooses a specialised parser by case-insensitive match. When there is no subtype, the
 * subtype is unknown, or the chosen parser returns null, a plain ExternalBaseBodyItem is used
 * instead, so any element with a url yields an item. subType and url are then written onto
 * whichever item was chosen, overriding values set by the specialised parser, and an object
 * "poster" is parsed into it.
 */
package ru.belrolia.reader4.util.parse

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.ExternalBaseBodyItem

class ExternalBodyItemParser private constructor() {
    @Synchronized
    fun parseExternal(json: JsonObject): ExternalBaseBodyItem? {
        if (!json.has("url")) {
            return null
        }
        val urlPrimitive = json["url"]
        if (!urlPrimitive.isJsonPrimitive) {
            return null
        }
        val url = urlPrimitive.asString
        if (TextUtils.isEmpty(url)) {
            return null
        }
        var subtype: String? = null
        // A subtype that is not a primitive is treated as absent, which leads straight to the
        // plain item.
        if (json.has("subtype") && json["subtype"].isJsonPrimitive) {
            subtype = json["subtype"].asJsonPrimitive.asString
        }
        var body: ExternalBaseBodyItem? = null
        if (subtype != null) {
            when {
                "playbuzz".equals(subtype, ignoreCase = true) -> {
                    body = PlaybuzzBodyParser.parsePlaybuzz(json)
                }
                "instagram".equals(subtype, ignoreCase = true) -> {
                    body = InstagramItemParser.parseInstagram(json)
                }
                "youtube".equals(subtype, ignoreCase = true) -> {
                    body = YoutubeBodyParser.parseYoutube(json)
                }
                "vkontakte".equals(subtype, ignoreCase = true) -> {
                    body = VkBodyItemParser.parse(json)
                }
                "twitter".equals(subtype, ignoreCase = true) -> {
                    body = TwitterBodyItemParser.instance.parseTwitter(json)
                }
            }
        }

        if (body == null) {
            body = ExternalBaseBodyItem()
        }
        body.subType = subtype
        body.url = url

        if (json.has("poster")) {
            val posterPrimitive = json["poster"]
            if (posterPrimitive.isJsonObject) {
                VideoPosterParser.parseVideoPoster(posterPrimitive.asJsonObject, body!!)
            }
        }
        return body
    }

    companion object {
        @JvmField
        val instance = ExternalBodyItemParser()
    }
}
