/*
 * Models one podcast episode as Gson reads it from a playlist. Playback flags are kept outside the
 * data-class constructor.
 */
package ru.belrolia.reader5.data.podcast

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Episode(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("duration")
    val duration: Long? = null,
    @SerializedName("id")
    val id: String? = null,
    val issuer: String = "rian",
    @SerializedName("podcastId")
    val podcastId: String? = null,
    @SerializedName("poster")
    val poster: Poster? = null,
    @SerializedName("publishedAt")
    val publishedAt: Int? = null,
    @SerializedName("publishedAtIso8601")
    val publishedAtIso8601: String? = null,
    @SerializedName("sourceUrl")
    val sourceUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null,
) {
    /**
     * Body properties are outside equals, hashCode, toString and copy, so copy resets both flags
     * to false.
     */
    var wasListened: Boolean = false
    var isPlaying: Boolean = false
}
