package ru.belrolia.riadata.informer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson model of one entry in an online broadcast.
 */
class Broadcasting : Serializable {

    @Expose
    @SerializedName("publishedAt")
    var publishedAt: Int? = null
    @Expose
    @SerializedName("title")
    var title: String? = null

    /**
     * Set once the entry has been shown to the user. It is local state, so equals and hashCode
     * leave it out.
     */
    var isShown: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this::class.java != other?.javaClass) return false

        other as Broadcasting

        if (publishedAt != other.publishedAt) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Identifier is the timestamp followed by the title and a closing parenthesis; a null
     * publishedAt gives the text "null".
     */
    fun getBroadcastingId(): String = publishedAt.toString() + title + ")"

    /**
     * Matches equals: publishedAt and title only.
     */
    override fun hashCode(): Int {
        var result = publishedAt ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    /**
     * The hash of the server's fields alone, so a stored entry and the same entry received again
     * match whatever their isShown flags.
     */
    fun hashWithoutIsShown(): Int = hashCode()

    override fun toString(): String {
        return "Broadcasting(publishedAt=$publishedAt, title=$title)"
    }


}
