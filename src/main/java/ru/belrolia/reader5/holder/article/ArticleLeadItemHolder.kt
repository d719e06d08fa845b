/*
 * Shows an article's lead paragraph as selectable text with platform link handling. On each bind,
 * the HTML is converted to spans and trimmed at the end, and then the scaled paragraph style is
 * applied.
 */
package ru.belrolia.reader5.holder.article

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.BaseViewHolder2
import com.StringUtils2
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.LeadBodyItem
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader5.settings.applyScaledFont

class ArticleLeadItemHolder(itemView: View) : BaseViewHolder2(itemView) {
    private val leadView = itemView.findViewById<TextView>(R.id.item_article_html_value_text_view)

    init {
        leadView.linksClickable = true
        leadView.movementMethod = LinkMovementMethod.getInstance()
        leadView.setTextIsSelectable(true)
    }

    fun onBind(pData: LeadBodyItem) {
        // The view is cleared before the new lead is set, so the old text never stays in place.
        leadView.text = ""
        val text = pData.lead
        leadView.text = StringUtils2.trimTrailing(AppUtils.htmlToSpanned(text))
        setupScheme()
    }

    override fun setupScheme() {
        leadView.applyScaledFont(R.style.paragraph_1_r)
    }
}
