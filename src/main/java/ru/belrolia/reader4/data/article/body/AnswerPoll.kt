/*
 * Holds one poll answer option with its id, text, vote count and selection flag, as a Serializable
 * bean that can be built empty or from an id and text.
 */
package ru.belrolia.reader4.data.article.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AnswerPoll : Serializable {

    @SerializedName("id")
    @Expose
    var id: String? = null

    var text: String? = null

    @SerializedName("votes")
    @Expose
    var votes: Int = 0

    var isSelected: Boolean = false

    constructor() {
    }

    constructor(id: String, text: String) {
        this.id = id
        this.text = text
    }

    /**
     * All four mutable fields feed equals and hashCode, so toggling isSelected or changing votes
     * after putting the answer in a hash-based collection changes its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != AnswerPoll::class.java) return false
        other as AnswerPoll
        if (id != other.id) return false
        if (text != other.text) return false
        if (votes != other.votes) return false
        if (isSelected != other.isSelected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + votes
        result = 31 * result + isSelected.hashCode()
        return result
    }

    companion object {

        /**
         * Fixing the serial version keeps Java serialization of this class stable.
         */
        private const val serialVersionUID = -1737424196529358079L
    }
}
