/*
 * Gson model wrapping the serialized article field; equality and hash depend only on article.
 */
package com

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AnswerArticleId(
    @Expose
    @SerializedName("article")
    val article: ArticleIssuerId
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A class comparison rather than an is-check, so subclass instances are unequal.
        if (javaClass != other?.javaClass) return false
        other as AnswerArticleId
        if (article != other.article) return false
        return true
    }

    override fun hashCode(): Int {
        return article.hashCode()
    }
}
