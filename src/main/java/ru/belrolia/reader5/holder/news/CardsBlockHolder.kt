/*
 * Binds a row that shows a block of cards. All binding and recycling work goes to the
 * CardsBlockView.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import com.BaseViewHolder
import ru.belrolia.reader.R
import ru.belrolia.reader5.adapter.ArticleClickListener
import ru.belrolia.reader5.data.CardBlockItem
import ru.belrolia.reader5.ui.view.CardsBlockView

class CardsBlockHolder(itemView: View) : BaseViewHolder(itemView) {
    private var lastCount: Int
    private val cardsView = itemView.findViewById< CardsBlockView>(R.id.item_news_cards_block_view)

    init {
        lastCount = -1
        // Stores the holder on its own view under holder_list_tag_id, so code that holds only the
        // view can get the holder back.
        itemView.setTag(ru.ria.ria.R.id.holder_list_tag_id, this)
    }

    fun onBind(pCardBlockItem: CardBlockItem, onClickListener: ArticleClickListener
    ) {
        cardsView.onBind(pCardBlockItem, onClickListener)
    }

    /**
     * Call this when the row is recycled, so the card view releases its state before the holder is
     * bound again.
     */
    fun recycle() {
        cardsView.recycle()
        lastCount = -1
    }
}
