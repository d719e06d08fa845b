/*
 * Body item that wraps a RelapTitleItem and reports a fixed type code of 198.
 */
package ru.belrolia.reader4.data.article.body

class RelapPreloadingItem(val relapTitleItem: RelapTitleItem) : BaseBodyItem() {

    override fun getIntType(): Int = 198

    companion object {
        private val TAG = RelapPreloadingItem::class.java.simpleName
    }
}
