/*
 * The process-wide copy of the article list an article screen shows, kept with the list's hash
 * so that a recreated BestArticlesActivity (which saves only the hash in its state) can take the
 * list back when the hashes match.
 */
package com

import ru.belrolia.reader4.data.TempArticlesCache
import ru.belrolia.riadata.core.model.IArticle

object ArticlesCache {
    private var cache: TempArticlesCache? = null

    @JvmStatic
    @Synchronized
    fun save(hash: Int, articles: List<IArticle>) {
        cache = TempArticlesCache().apply {
            this.hash = hash
            this.articles = ArrayList(articles)
        }
    }

    @JvmStatic
    @Synchronized
    fun getArticles(): ArrayList<IArticle>? = cache?.articles

    @JvmStatic
    @Synchronized
    fun getArticlesHash(): Int = cache?.hash ?: 0

    @JvmStatic
    @Synchronized
    fun resetArticlesCache() {
        cache = null
    }
}
