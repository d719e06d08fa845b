/*
 * Body item holding an article's id, issuer and url plus three widget identifiers, with mType set
 * to its simple class name.
 */
package ru.belrolia.reader4.data.article.body

data class EngageyaBodyItem(
    val articleId: String,
    val articleIssuer: String,
    val articleUrl: String,
    val wid: String,
    val pubid: String,
    val webid: String
) : BaseBodyItem() {

    init {
        mType = TAG
    }

    override fun getIntType(): Int = 430

    companion object {
        private val TAG = EngageyaBodyItem::class.java.simpleName
    }
}
