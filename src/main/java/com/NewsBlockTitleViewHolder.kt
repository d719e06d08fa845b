/*
 * Shows a news-block title in a list row and colours the background, the title text and the bottom
 * line from the theme in mTheme. The extra-bold typeface is set once when the holder is created,
 * while setupScheme runs on every bind so a changed theme is applied.
 */
package com

import android.view.View
import android.widget.TextView
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader4.util.FontManager

open class NewsBlockTitleViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById<View>(R.id.item_body_block_title_text_view) as TextView
    private val bottomLineView: View = itemView.findViewById(R.id.item_body_block_title_bottom_line_view)

    init {
        titleView.typeface = FontManager.getInstance().extraBold
    }

    fun onBind(pData: NewsBlockTitleItem) {
        titleView.text = pData.title
        setupScheme()
    }

    fun setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.context, mTheme))
        titleView.setTextColor(ThemeColors.getArticleLinkedTextColor(itemView.context, mTheme))
        bottomLineView.setBackgroundColor(ThemeColors.getArticleTitleBlockBottomLineBgColor(itemView.context, mTheme))
    }
}
