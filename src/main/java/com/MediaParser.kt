package com

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import ru.belrolia.riadata.core.annotation.TypeMediaItem
import ru.belrolia.riadata.core.model.Media

object MediaParser {

    /**
     * Synchronized on MediaParser, so calls from several threads run one at a time; all working
     * values are locals, so each call builds its own result.
     */
    @Synchronized
    fun parseMedia(jsonObject: JsonObject): Media? {
        // Stays null on every path that leaves the nest early, so a missing or empty required
        // field yields null without an explicit return.
        var media: Media? = null

        // A missing id, a non-primitive id such as an object or JSON null, or an empty id string
        // all end with media still null. A numeric id such as 42 is read by asString as "42".
        if (jsonObject.has("id")) {
            val idElem: JsonElement? = jsonObject.get("id")

            if (idElem?.isJsonPrimitive == true) {
                val idPrim: JsonPrimitive = idElem.asJsonPrimitive
                val mediaId: String = idPrim.asString

                if (!TextUtils.isEmpty(mediaId)) {
                    // type is required in the same way as id; its text only chooses the numeric
                    // kind below.
                    if (jsonObject.has("type")) {
                        val typeElem: JsonElement? = jsonObject.get("type")

                        if (typeElem?.isJsonPrimitive == true) {
                            val typePrim: JsonPrimitive = typeElem.asJsonPrimitive
                            val typeString: String = typePrim.asString

                            if (!TextUtils.isEmpty(typeString)) {
                                // A subtype of "podcast-episode", in any letter case, drops the
                                // item at once, before the other fields are read; a missing or
                                // non-primitive subtype is ignored.
                                if (jsonObject.has("subtype")) {
                                    val subtypeElement: JsonElement? = jsonObject.get("subtype")

                                    if (subtypeElement?.isJsonPrimitive == true) {
                                        if ("podcast-episode".equals(subtypeElement.asString, true)) {
                                            return null
                                        }
                                    }
                                }

                                // The mapping ignores letter case, so "Video" gives 20 and "GIF"
                                // gives 40. A type string outside the five listed keeps 0, and
                                // parsing still goes on.
                                var mediaType:Int = 0
                                if ("image".equals(typeString, true)) {
                                    mediaType = TypeMediaItem.MEDIA_TYPE_IMAGE
                                } else if ("video".equals(typeString, true)) {
                                    mediaType = TypeMediaItem.MEDIA_TYPE_VIDEO
                                } else if ("audio".equals(typeString, true)) {
                                    mediaType = TypeMediaItem.MEDIA_TYPE_AUDIO
                                } else if ("gif".equals(typeString, true)) {
                                    mediaType = TypeMediaItem.MEDIA_TYPE_GIF
                                } else if ("external".equals(typeString, true)) {
                                    mediaType = TypeMediaItem.MEDIA_TYPE_EXT
                                }

                                // sourceUrl is required: if it is absent, non-primitive or empty,
                                // the result stays null.
                                if (jsonObject.has("sourceUrl")) {
                                    val sourceUrlElem: JsonElement? = jsonObject.get("sourceUrl")

                                    if (sourceUrlElem?.isJsonPrimitive == true) {
                                        val sourceUrlPrim: JsonPrimitive = sourceUrlElem.asJsonPrimitive
                                        val sourceUrl: String = sourceUrlPrim.asString

                                        if (!TextUtils.isEmpty(sourceUrl)) {
                                            /*CHECK FOR PLAYER DURATION ONLY*/
                                            var playerDuration: Long = 0
                                            // Duration is optional and defaults to 0. It is read
                                            // only when extra is an object holding a primitive
                                            // duration, so {"extra":{"duration":125}} gives 125,
                                            // while a string extra or a missing key keeps 0.
                                            if (jsonObject.has("extra")) {
                                                val extraElem: JsonElement? = jsonObject.get("extra")

                                                if (extraElem?.isJsonObject == true) {
                                                    val extraObj: JsonObject = extraElem.asJsonObject

                                                    if (extraObj.has("duration")) {
                                                        val durationElem: JsonElement? = extraObj.get("duration")

                                                        if (durationElem?.isJsonPrimitive == true) {
                                                            // asLong reads numeric primitives and numeric
                                                            // strings alike, so "duration": "90" also gives 90.
                                                            playerDuration = durationElem.asLong
                                                        }
                                                    }
                                                }
                                            }
                                            /*CHECK FOR PLAYER DURATION ONLY*/

                                            var downloadUrl: String? = null

                                            // Unlike sourceUrl, downloadUrl may be absent and then
                                            // stays null. If it is present it must be a primitive:
                                            // "downloadUrl": null or an object rejects the whole
                                            // item.
                                            if (jsonObject.has("downloadUrl")) {
                                                val downloadUrlElem: JsonElement? = jsonObject.get("downloadUrl")

                                                if (downloadUrlElem?.isJsonPrimitive == true) {
                                                    val downloadUrlPrim: JsonPrimitive = downloadUrlElem.asJsonPrimitive
                                                    downloadUrl = downloadUrlPrim.asString

                                                    // An empty download URL is stored as null, so Media
                                                    // never receives an empty string for it.
                                                    if (TextUtils.isEmpty(downloadUrl)) {
                                                        downloadUrl = null
                                                    }
                                                } else {
                                                    return null
                                                }
                                            }

                                            // issuer is the last required field; everything below
                                            // runs only with a non-empty issuer string.
                                            if (jsonObject.has("issuer")) {
                                                val issuerElem: JsonElement? = jsonObject.get("issuer")

                                                if (issuerElem?.isJsonPrimitive == true) {
                                                    val issuerPrim: JsonPrimitive = issuerElem.asJsonPrimitive
                                                    val issuerId: String = issuerPrim.asString

                                                    // An empty issuer string leaves media null even
                                                    // though every earlier check passed.
                                                    if (!TextUtils.isEmpty(issuerId)) {
                                                        var title: String? = null

                                                        if (jsonObject.has("title")) {
                                                            val titleElem: JsonElement? = jsonObject.get("title")

                                                            if (titleElem?.isJsonPrimitive == true) {
                                                                val titlePrim: JsonPrimitive = titleElem.asJsonPrimitive
                                                                title = titlePrim.asString

                                                                if (TextUtils.isEmpty(title)) {
                                                                    title = null
                                                                }
                                                            } else {
                                                                return null
                                                            }
                                                        }

                                                        var desc: String? = null
                                                        if (jsonObject.has("description")) {
                                                            val descElem: JsonElement? = jsonObject.get("description")

                                                            if (descElem?.isJsonPrimitive == true) {
                                                                val descPrim: JsonPrimitive = descElem.asJsonPrimitive
                                                                desc = descPrim.asString

                                                                if (TextUtils.isEmpty(desc)) {
                                                                    desc = null
                                                                }
                                                            } else {
                                                                return null
                                                            }
                                                        }

                                                        var copyright: String? = null
                                                        if (jsonObject.has("copyright")) {
                                                            val copyRightElem: JsonElement? = jsonObject.get("copyright")

                                                            if (copyRightElem?.isJsonPrimitive == true) {
                                                                val copyRightPrim: JsonPrimitive = copyRightElem.asJsonPrimitive
                                                                copyright = copyRightPrim.asString

                                                                if (TextUtils.isEmpty(copyright)) {
                                                                    copyright = null
                                                                }
                                                            } else {
                                                                return null
                                                            }
                                                        }

                                                        var etag: String? = null
                                                        if (jsonObject.has("etag")) {
                                                            val etagElem: JsonElement? = jsonObject.get("etag")

                                                            if (etagElem?.isJsonPrimitive == true) {
                                                                val eTagPrim: JsonPrimitive = etagElem.asJsonPrimitive
                                                                etag = eTagPrim.asString

                                                                if (TextUtils.isEmpty(etag)) {
                                                                    etag = null
                                                                }
                                                            } else {
                                                                return null
                                                            }
                                                        }

                                                        // These defaults of null, 0 and 0 are what Media
                                                        // receives when no poster key is given.
                                                        var posterUrl: String? = null
                                                        var imageWidth: Int = 0
                                                        var imageHeight: Int = 0
                                                        var mAverageColor: String? = null

                                                        if (jsonObject.has("poster")) {
                                                            val posterParentElem: JsonElement? = jsonObject.get("poster")

                                                            if (posterParentElem?.isJsonObject == true) {
                                                                val posterParentObj: JsonObject = posterParentElem.asJsonObject

                                                                // url, width and height must all be present, and
                                                                // averageColor is optional and only looked up here;
                                                                // a poster that lacks any of the three rejects the
                                                                // whole item.
                                                                if (posterParentObj.has("url") && posterParentObj.has("width") && posterParentObj.has("height")) {
                                                                    val averageColorElem: JsonElement? = posterParentObj.get("averageColor")
                                                                    val posterUrlElem: JsonElement? = posterParentObj.get("url")
                                                                    val posterWidthElem: JsonElement? = posterParentObj.get("width")
                                                                    val posterHeightElem: JsonElement? = posterParentObj.get("height")
                                                                    // All three required poster values must be
                                                                    // primitives before any of them is read; an object
                                                                    // or JSON null in any of them rejects the item.
                                                                    if (posterUrlElem?.isJsonPrimitive == true && posterParentObj.get("width")?.isJsonPrimitive == true && posterHeightElem?.isJsonPrimitive == true) {
                                                                        val posterWidthPrim: JsonPrimitive = posterWidthElem?.asJsonPrimitive!!
                                                                        val posterHeightPrim: JsonPrimitive = posterHeightElem.asJsonPrimitive
                                                                        val posterUrlPrim: JsonPrimitive = posterUrlElem.asJsonPrimitive
                                                                        val averageColorPrim: JsonPrimitive? = if (averageColorElem?.isJsonPrimitive == true) averageColorElem.asJsonPrimitive else null
                                                                        posterUrl = posterUrlPrim.asString

                                                                        // An empty poster url rejects the item instead of
                                                                        // becoming null, unlike the optional text fields
                                                                        // above.
                                                                        if (TextUtils.isEmpty(posterUrl)) {
                                                                            return null
                                                                        }

                                                                        // averageColor is copied only when present;
                                                                        // otherwise mAverageColor stays null.
                                                                        if (averageColorPrim != null) {
                                                                            mAverageColor = averageColorPrim.asString
                                                                        }

                                                                        // Width and height are read as ints, and Gson also
                                                                        // parses numeric strings, so "width": "640" gives
                                                                        // 640.
                                                                        imageWidth = posterWidthPrim.asInt
                                                                        imageHeight = posterHeightPrim.asInt
                                                                    } else {
                                                                        return null
                                                                    }
                                                                } else {
                                                                    return null
                                                                }
                                                            } else {
                                                                // Reached when poster is present but not an object,
                                                                // for example a plain URL string or JSON null.
                                                                return null
                                                            }
                                                        }

                                                        media = Media(
                                                            mediaId,
                                                            issuerId,
                                                            sourceUrl,
                                                            downloadUrl,
                                                            mediaType,
                                                            title,
                                                            desc,
                                                            copyright,
                                                            posterUrl,
                                                            imageWidth,
                                                            imageHeight,
                                                            etag
                                                        )

                                                        // Color and duration are not constructor arguments,
                                                        // so they are set on the new object afterwards;
                                                        // duration is 0 when extra supplied none.
                                                        media.mPosterAverageColor = mAverageColor
                                                        media.setDuration(playerDuration)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is null for every rejected or incomplete object and otherwise the Media built
        // above.
        return media
    }
}
