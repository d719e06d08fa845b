/*
 * Holds an optional episode list parsed by Gson, and bases equality, hash code and text form on
 * that list alone.
 */
package ru.belrolia.reader5.data.podcast

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ru.belrolia.riadata.core.model.podcast.Episode

@Keep
open class Playlist(
    @SerializedName("episodes")
    val episodes: List<Episode>? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain Playlist, even
        // with identical episodes.
        if (javaClass != other?.javaClass) return false
        other as Playlist
        return episodes == other.episodes
    }

    override fun hashCode(): Int {
        return episodes?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Playlist(episodes=$episodes)"
    }
}
