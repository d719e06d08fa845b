/*
 * Describes one podcast episode that Gson fills from the JSON keys named in the annotations; every
 * annotated field defaults to null when absent, and @Keep stops shrinking from removing the class.
 */
package ru.belrolia.riadata.core.model.podcast

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Episode(
    @SerializedName("description") val description: String? = null,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("id") val id: String? = null,
    val issuer: String = "rian",
    @SerializedName("podcastId") val podcastId: String? = null,
    @SerializedName("poster") val poster: Poster? = null,
    @SerializedName("publishedAt") val publishedAt: Int? = null,
    @SerializedName("publishedAtIso8601") val publishedAtIso8601: String? = null,
    @SerializedName("sourceUrl") val sourceUrl: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("url") val url: String? = null
) {
    /**
     * Declared outside the constructor, so these playback flags are left out of equals, hashCode,
     * copy and toString.
     */
    var isPlaying: Boolean = false
    var wasListened: Boolean = false
}
