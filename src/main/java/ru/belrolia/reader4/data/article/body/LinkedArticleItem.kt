/*
 * Holds a body item that links to another article: its id, issuer, title, url, publish time, cover
 * and two display flags. An item starts empty, from explicit values or from an ArticleShort. After
 * that, id, issuer and title change only through setId, setIssuer and setTitle, and publishedAt
 * only through the constructors. Equality and hashing cover every field plus the base class state.
 */
package ru.belrolia.reader4.data.article.body

import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.riadata.core.model.Media

open class LinkedArticleItem : BaseBodyItem {
    var linkedArticleId: String? = null
        private set
    var linkedArticleIssuer: String? = null
        private set
    var linkedArticleTitle: String? = null
        private set
    var url: String? = null
    var isShowReadAlso: Boolean = false
    var isShowTopMargin: Boolean = false
    var cover: Media? = null
    var publishedAt: Long = 0
        private set

    constructor() {}

    constructor(pId: String, pIssuer: String, pTitle: String, pUrl: String, pPublishedAt: Long) {
        linkedArticleId = pId
        linkedArticleIssuer = pIssuer
        linkedArticleTitle = pTitle
        url = pUrl
        publishedAt = pPublishedAt
    }

    /**
     * Copies the five link values from the ArticleShort. Cover and both flags keep null and false,
     * as they do with the five-argument constructor.
     */
    constructor(articleShort: ArticleShort) {
        linkedArticleId = articleShort.id
        linkedArticleIssuer = articleShort.issuer
        linkedArticleTitle = articleShort.title
        url = articleShort.url
        publishedAt = articleShort.publishedAt
    }

    fun setId(linkedArticleId: String?) {
        this.linkedArticleId = linkedArticleId
    }

    fun setIssuer(linkedArticleIssuer: String?) {
        this.linkedArticleIssuer = linkedArticleIssuer
    }

    fun setTitle(linkedArticleTitle: String?) {
        this.linkedArticleTitle = linkedArticleTitle
    }

    override fun getIntType(): Int = 20

    override fun equals(pO: Any?): Boolean {
        if (this === pO) return true
        // The check compares exact runtime classes, so an instance of a subclass of this open
        // class never equals a plain LinkedArticleItem, even when every field matches.
        if (pO == null || javaClass != pO.javaClass) return false
        // Base class state must match too, so two items with the same link data but different base
        // fields are unequal.
        if (!super.equals(pO)) return false

        val that = pO as LinkedArticleItem

        if (linkedArticleId != that.linkedArticleId) return false
        if (linkedArticleIssuer != that.linkedArticleIssuer) return false
        if (linkedArticleTitle != that.linkedArticleTitle) return false
        if (url != that.url) return false
        if (isShowReadAlso != that.isShowReadAlso) return false
        if (isShowTopMargin != that.isShowTopMargin) return false
        if (cover != that.cover) return false
        return publishedAt == that.publishedAt
    }

    override fun hashCode(): Int {
        // Starts from the base hash and folds in each field that equals compares, with null
        // counting as 0. Because url, cover and the flags are public vars, changing one changes
        // the hash of an item already stored in a hash-based collection.
        var result = super.hashCode()
        result = 31 * result + (linkedArticleId?.hashCode() ?: 0)
        result = 31 * result + (linkedArticleIssuer?.hashCode() ?: 0)
        result = 31 * result + (linkedArticleTitle?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + isShowReadAlso.hashCode()
        result = 31 * result + isShowTopMargin.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + publishedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinkedArticleItem(linkedArticleId=$linkedArticleId, linkedArticleIssuer=$linkedArticleIssuer, linkedArticleTitle=$linkedArticleTitle, url=$url, isShowReadAlso=$isShowReadAlso, isShowTopMargin=$isShowTopMargin, cover=$cover, publishedAt=$publishedAt)"
    }
}
