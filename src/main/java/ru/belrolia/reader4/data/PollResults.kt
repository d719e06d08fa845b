/*
 * Holds poll results read by Gson from the "answers" and "votes" keys. Two results are equal when
 * they have the same vote count and equal answer lists.
 */
package ru.belrolia.reader4.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.belrolia.reader4.data.article.body.AnswerPoll

class PollResults {
    @SerializedName("answers")
    @Expose
    var answers: MutableList<AnswerPoll>? = null

    @SerializedName("votes")
    @Expose
    var votes: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PollResults

        if (votes != other.votes) {
            return false
        }
        if (answers != other.answers) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null answers list adds 0, so 5 votes with no answers hash to 31*5+0 = 155.
        var result = votes
        result = 31 * result + (answers?.hashCode() ?: 0)
        return result
    }
}
