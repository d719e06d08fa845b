/*
 * Shows a block title inside an article body as selectable text, set on each bind, with the scaled
 * header font reapplied on every bind through setupScheme.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import android.widget.TextView

import com.BaseViewHolder2

import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.TitleItem
import ru.belrolia.reader5.settings.applyScaledFont

class ArticleBlockTitleItemHolder(itemView: View) : BaseViewHolder2(itemView) {
  private val blockTitle: TextView =
    itemView.findViewById(R.id.item_body_block_title_text_view)

  init {
    // Lets readers select and copy the title.
    blockTitle.setTextIsSelectable(true)
  }

  fun onBind(pData: TitleItem) {
    blockTitle.text = pData.title

    setupScheme()
  }

  override fun setupScheme() {
    blockTitle.applyScaledFont(R.style.header_2_m)
  }
}
