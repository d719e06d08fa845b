/*
 * Binds a NewsBlockTitleItem by writing its title into the block-title view, which is looked up
 * once when the holder is built.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import android.widget.TextView

import com.BaseViewHolder

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.NewsBlockTitleItem

class NewsBlockTitleItemHolder(itemView: View) : BaseViewHolder(itemView) {

    private val blockTitle: TextView = itemView.findViewById(R.id.item_body_block_title_text_view_best)


    fun onBind(pData: NewsBlockTitleItem) {

        blockTitle.text = pData.title
    }
}
