/*
 * Shows the headline title of the first body item in the scaled article-title style. Any body item
 * that is not a HeadlineBodyItem gets an empty title.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import android.widget.TextView
import com.BaseViewHolder2
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.BaseBodyItem
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader5.settings.applyScaledFont

class ArticleTitleItemHolder(itemView: View) : BaseViewHolder2(itemView) {

    private val title: TextView

    init {
        title = itemView.findViewById(R.id.first_item_article_title_value_text_view)
    }

    fun onBind(pData: BaseBodyItem) {
        // Keeps the bound item in the base class's mCurrentBodyItem so other code can read which
        // item this row holds.
        mCurrentBodyItem = pData
        val titleStr = if (pData is HeadlineBodyItem) pData.title else ""
        title.text = titleStr

        // Schedules a redraw of the whole row after the title text changes.
        itemView.postInvalidate()

        setupScheme()
    }

    @Override
    override fun setupScheme() {
        title.applyScaledFont(R.style.ArticleTitleTextView)
    }
}
