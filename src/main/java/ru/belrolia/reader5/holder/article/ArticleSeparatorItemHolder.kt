/*
 * Shows the publication time of a separator row in the article body, formatted by DateFormatter,
 * with the label reapplied in the scaled header font on every bind.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import android.widget.TextView
import com.BaseViewHolder2
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.SeparatorItem
import ru.belrolia.reader4.util.DateFormatter
import ru.belrolia.reader5.settings.applyScaledFont

class ArticleSeparatorItemHolder(itemView: View) : BaseViewHolder2(itemView) {

    private val time: TextView

    init {
        time = itemView.findViewById(R.id.item_body_separator_time_text_view)
    }

    fun onBind(pData: SeparatorItem) {
        if (pData.publishedAt > 0) {
            // publishedAt is in seconds and DateFormatter takes milliseconds, so 1 becomes 1000.
            // Zero or negative values leave the label empty.
            time.text = DateFormatter.getInstance().format(pData.publishedAt * 1000)
        } else {
            time.text = ""
        }
        setupScheme()
    }

    override fun setupScheme() {
        time.applyScaledFont(R.style.header_4_m)
    }
}
