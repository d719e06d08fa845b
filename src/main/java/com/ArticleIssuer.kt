/*
 * Gson-mapped holder of a single article, compared and hashed by that article alone.
 */
package com

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ArticleIssuer {
    @SerializedName("article")
    @Expose
    var article: Article? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance is never equal.
        if (other?.javaClass != ArticleIssuer::class.java) return false

        other as ArticleIssuer

        if (article != other.article) return false

        return true
    }

    /**
     * A null article hashes to 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int = article.hashCode()

    override fun toString(): String = "AnswerArticleId(article=$article)"
}
