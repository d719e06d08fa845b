/*
 * The articles that the app answers to one widget request (its id is the request id), as
 * SharedIntentParser reads them from the answer broadcast.
 */
package com

import ru.belrolia.widget.data.ArticleData

class SharedArticles(val id: String) {
    val items: ArrayList<ArticleData> = ArrayList()

    fun add(article: ArticleData) {
        items.add(article)
    }
}
