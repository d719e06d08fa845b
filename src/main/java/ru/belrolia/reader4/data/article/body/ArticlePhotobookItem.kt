/*
 * Extends a linked-article item with a list of media, sets mType to its simple class name and
 * reports its own int type. A secondary constructor builds it from an existing LinkedArticleItem
 * by copying that item's fields.
 */
package ru.belrolia.reader4.data.article.body

import ru.belrolia.riadata.core.model.Media

class ArticlePhotobookItem(pId: String, pIssuer: String, pTitle: String, pUrl: String, publishedAt: Long) :
    LinkedArticleItem(pId, pIssuer, pTitle, pUrl, publishedAt) {
    var medias: ArrayList<Media>? = null

    init {
        mType = ArticlePhotobookItem::class.java.simpleName
    }

    /**
     * Each of the four nullable fields is asserted with !!, so a LinkedArticleItem lacking its id,
     * issuer, title or url throws NullPointerException here.
     */
    constructor(linkedArticleItem: LinkedArticleItem) : this(
        linkedArticleItem.linkedArticleId!!,
        linkedArticleItem.linkedArticleIssuer!!,
        linkedArticleItem.linkedArticleTitle!!,
        linkedArticleItem.url!!,
        linkedArticleItem.publishedAt
    )

    override fun getIntType(): Int {
        return 410
    }

    /**
     * Requires exactly this class, then the parent's equality via super.equals, then medias; two
     * items whose medias are both null match on that field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != ArticlePhotobookItem::class.java) return false
        if (!super.equals(other)) return false

        other as ArticlePhotobookItem

        if (medias != other.medias) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (medias?.hashCode() ?: 0)
        return result
    }
}
