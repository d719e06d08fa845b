/*
 * Poster image of an episode: its URL, width and height, each null when Gson finds no value.
 */
package ru.belrolia.reader5.data.podcast

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Poster(
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("width")
    val width: Int? = null,
)
