/*
 * Builds an ExternalMedia from a media JSON object by mapping its "type" string to a numeric code
 * and requiring a non-empty "sourceUrl". Which other fields are mandatory depends on that code.
 * Images need integer width and height, while video and both external kinds need a poster that the
 * poster parser accepts. Unknown type strings get code 0 and, like audio and gif, need neither
 * dimensions nor a poster. Calls are synchronized on the shared instance.
 */
package ru.belrolia.reader4.util.parse

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.ExternalMedia

class ExternalMediaParser private constructor() {
    @Synchronized
    fun parseMedia(json: JsonObject): ExternalMedia? {
        if (!json.has("type")) {
            return null
        }
        val typePrimitive = json["type"]
        if (!typePrimitive.isJsonPrimitive) {
            return null
        }
        val type = typePrimitive.asString
        if (TextUtils.isEmpty(type)) {
            return null
        }
        // Media type codes: 10 image, 20 video, 30 audio, 40 gif, 50 external, 60 external video
        val mediaType = when {
            "image".equals(type, ignoreCase = true) -> {
                10
            }
            "video".equals(type, ignoreCase = true) -> {
                20
            }
            "audio".equals(type, ignoreCase = true) -> {
                30
            }
            "gif".equals(type, ignoreCase = true) -> {
                40
            }
            "external".equals(type, ignoreCase = true) -> {
                // An external item becomes 60 only when its subtype is a primitive equal to
                // "video", ignoring case; a missing or different subtype gives 50.
                if (json.has("subtype")) {
                    val subtypePrimitive = json["subtype"]
                    if (subtypePrimitive.isJsonPrimitive && "video".equals(subtypePrimitive.asJsonPrimitive.asString, ignoreCase = true)) {
                        60
                    } else {
                        50
                    }
                } else {
                    50
                }
            }
            else -> {
                0
            }
        }

        // Required for every media kind, including unknown types with code 0.
        if (!json.has("sourceUrl")) {
            return null
        }
        val sourceUrlPrimitive = json["sourceUrl"]
        if (!sourceUrlPrimitive.isJsonPrimitive) {
            return null
        }
        val sourceUrl = sourceUrlPrimitive.asString
        if (TextUtils.isEmpty(sourceUrl)) {
            return null
        }
        var width = 0
        var widthOk = false
        if (json.has("width")) {
            val widthPrimitive = json["width"]
            if (widthPrimitive.isJsonPrimitive) {
                val widthJsonPrimitive = widthPrimitive.asJsonPrimitive
                // A primitive that is not a number, such as "auto", throws NumberFormatException
                // and leaves width 0 with widthOk false. For a gif or audio item that 0 is stored,
                // while an image is dropped just below.
                try {
                    width = widthJsonPrimitive.asInt
                    widthOk = true
                } catch (e: NumberFormatException) {
                    width = 0
                }
            }
        }
        // For example, {"type":"image","sourceUrl":"u","width":"auto","height":480} returns null
        // here, while the same object with "type":"gif" returns media with width 0 and height 480.
        if (!widthOk && 10 == mediaType) {
            return null
        }
        var height = 0
        var heightOk = false
        if (json.has("height")) {
            val heightPrimitive = json["height"]
            if (heightPrimitive.isJsonPrimitive) {
                val heightJsonPrimitive = heightPrimitive.asJsonPrimitive
                try {
                    height = heightJsonPrimitive.asInt
                    heightOk = true
                } catch (e: NumberFormatException) {
                    height = 0
                }
            }
        }
        if (!heightOk && 10 == mediaType) {
            return null
        }

        val result = ExternalMedia()
        // allParsed becomes true only when a poster object is present and parseVideoPoster returns
        // 0. A missing poster, a non-object poster or any other return value leaves it false.
        var allParsed = false
        if (json.has("poster")) {
            val posterPrimitive = json["poster"]
            if (posterPrimitive.isJsonObject) {
                val posterResult = VideoPosterParser.parseVideoPoster(posterPrimitive.asJsonObject, result)
                allParsed = posterResult == 0
            }
        }
        // External and video media are only kept with a successfully parsed poster
        if (50 == mediaType || 60 == mediaType || 20 == mediaType) {
            if (!allParsed) {
                return null
            }
        }
        // These fields are set only after every check passes, so a rejected input never returns a
        // partly filled object. The poster data was already written into result by the poster
        // parser.
        result.type = mediaType
        result.sourceUrl = sourceUrl
        result.height = height
        result.width = width
        return result
    }

    companion object {
        @JvmField
        val instance = ExternalMediaParser()
    }

}
