/*
 * Binds the comments that an article's "extra" carries (its "topComments" array, comments as the
 * chat returns them) to the article, for the cards of a "comments" block in the feed (NewsImpl).
 * An extra without that array leaves the article's top comments as they were.
 */
package com

import com.google.gson.Gson
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.comment.Comment

object ExtraBinder {

    fun bind(extra: String?, article: ArticleShort) {
        val json = ExtraParser.parseObject(extra) ?: return
        val list = json.get("topComments")
        if (list == null || !list.isJsonArray) return
        val comments = ArrayList<Comment>()
        for (element in list.asJsonArray) {
            try {
                Gson().fromJson(element, Comment::class.java)?.let { comments.add(it) }
            } catch (e: Exception) {
            }
        }
        article.setTopComments(comments)
    }
}
