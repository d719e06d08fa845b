/*
 * Holds an image URL with its width and height, each nullable and mapped from the same-named JSON
 * keys.
 */
package ru.belrolia.riadata.core.model.podcast

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Poster(
    @SerializedName("height") val height: Int? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("width") val width: Int? = null
)
