/*
 * Body item for a headline linking to another article, with an optional cover and a publisher and
 * supplemented flag that start as null.
 */
package ru.belrolia.reader4.data.article.body

import ru.belrolia.reader4.data.article.Publisher
import ru.belrolia.riadata.core.model.Media

data class HeadlineBodyItem(
    val title: String,
    val articleId: String,
    val issuer: String,
    var cover: Media?,
    val articleUrl: String?,
) : BaseBodyItem() {

    var isSupplemented: Boolean? = null

    var publisher: Publisher? = null

    init {
        mType = HeadlineBodyItem::class.java.simpleName
    }

    /**
     * Fills the non-null properties with empty strings so the item can be made without arguments.
     */
    constructor() : this("", "", issuer = "", null, "")

    override fun getIntType(): Int {
        return 330
    }


}
