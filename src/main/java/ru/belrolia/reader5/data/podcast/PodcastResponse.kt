/*
 * Gson-mapped podcast reply bundling request context and playlist, each left null when missing.
 */
package ru.belrolia.reader5.data.podcast

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PodcastResponse(
    @SerializedName("context")
    val context: ContextRequest? = null,
    @SerializedName("playlist")
    val playlist: Playlist? = null,
)
