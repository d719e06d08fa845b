/*
 * Describes an article body entry identified by article id, issuer, url and a publisher string,
 * all fixed at construction. Building an instance stores the class's simple name in mType, and
 * intType always returns 380.
 */
package ru.belrolia.reader4.data.article.body

data class TaboolaBodyItem(
    val articleId: String,
    val articleIssuer: String,
    val articleUrl: String,
    val publisher: String
) : BaseBodyItem() {

    init {
        mType = TAG
    }

    override fun getIntType(): Int = 380

    /**
     * Unlike LinkedArticleItem, this check skips the base class equals, so only the four
     * constructor values decide equality. That is the same set of values a data class compares by
     * default.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaboolaBodyItem) return false

        if (articleId != other.articleId) return false
        if (articleIssuer != other.articleIssuer) return false
        if (articleUrl != other.articleUrl) return false
        if (publisher != other.publisher) return false

        return true
    }

    override fun hashCode(): Int {
        var result = articleId.hashCode()
        result = 31 * result + articleIssuer.hashCode()
        result = 31 * result + articleUrl.hashCode()
        result = 31 * result + publisher.hashCode()
        return result
    }

    override fun toString(): String {
        return "TaboolaBodyItem(" +
            "articleId=$articleId, " +
            "articleIssuer=$articleIssuer, " +
            "articleUrl=$articleUrl, " +
            "publisher=$publisher)"
    }

    companion object {
        private val TAG = TaboolaBodyItem::class.java.simpleName
    }
}
