/*
 * Process-wide memory of which articles were viewed, marked, read or played, and which media urls
 * and deep-view keys were seen. Nothing is persisted, so every set starts empty in each process.
 * Every method is @Synchronized on the object, so adds and lookups from different threads never
 * overlap on the plain mutable sets. Callers record a value with an add method and later check it
 * with the matching is method, using the same string.
 */
package com

import ru.belrolia.reader4.data.article.ArticleShort

/**
 * In-memory sets of processed article ids, media urls and deep-view keys
 */
object ReadStateStore
{
    // These are sets, so adding the same id twice has no effect.
    private val viewedArticleIds = mutableSetOf<String>()
    private val markedArticleIds = mutableSetOf<String>()
    private val readArticleIds = mutableSetOf<String>()
    private val playedArticleIds = mutableSetOf<String>()
    private val mediaUrls = mutableSetOf<String>()
    private val deepViewKeys = mutableSetOf<String>()

    @Synchronized
    fun addReadArticleId(articleId: String) {
        // Empty strings are dropped here, and the matching check reports false for them.
        if (articleId.isEmpty()) return
        readArticleIds.add(articleId)
    }

    @Synchronized
    fun addDeepViewKey(deepViewKey: String?) {
        // Only null is ignored here, so an empty key is stored, and isDeepViewKey does no empty
        // check.
        if (deepViewKey != null)
            deepViewKeys.add(deepViewKey)
    }

    @Synchronized
    fun addMediaUrl(mediaUrl: String) {
        if (mediaUrl.isEmpty()) return
        mediaUrls.add(mediaUrl)
    }

    @Synchronized
    fun addPlayedArticleId(articleId: String) {
        if (articleId.isEmpty()) return
        playedArticleIds.add(articleId)
    }

    @Synchronized
    fun addMarkedArticle(article: ArticleShort)
    {
        // Articles with a null id are skipped. An empty id is stored, but isMarkedArticle never
        // reports it.
        article.id?.also { markedArticleIds.add(it) }
    }

    @Synchronized
    fun addViewedArticle(article: ArticleShort)
    {
        article.id?.also { viewedArticleIds.add(it) }
    }

    @Synchronized
    fun isMarkedArticle(article: ArticleShort): Boolean
    {
        val id = article.id
        // Null and empty ids always give false.
        if (id.isNullOrEmpty()) return false
        return markedArticleIds.contains(id)
    }

    @Synchronized
    fun isReadArticleId(articleId: String): Boolean
    {
        if (articleId.isEmpty()) return false
        return readArticleIds.contains(articleId)
    }

    @Synchronized
    fun isDeepViewKey(articleIdAndValueScreenDeepView: String): Boolean
    {
        return deepViewKeys.contains(articleIdAndValueScreenDeepView)
    }

    @Synchronized
    fun isMediaUrl(mediaUrl: String): Boolean
    {
        if (mediaUrl.isEmpty()) return false
        return mediaUrls.contains(mediaUrl)
    }

    @Synchronized
    fun isPlayedArticleId(articleId: String): Boolean
    {
        if (articleId.isEmpty()) return false
        return playedArticleIds.contains(articleId)
    }

    @Synchronized
    fun isViewedArticle(article: ArticleShort): Boolean
    {
        val id = article.id
        if (id.isNullOrEmpty()) return false
        return viewedArticleIds.contains(id)
    }
}
