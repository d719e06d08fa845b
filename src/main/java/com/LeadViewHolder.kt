/*
 * Shows an article's lead, given as HTML, in a TextView with clickable links. The constructor sets
 * the view's fixed layout, typeface, line spacing and link handling, and reads the default text
 * size once. Each onBind replaces the text, applies the current theme colours and rescales the
 * font from the user's size setting.
 */
package com

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.body.LeadBodyItem

class LeadViewHolder(itemView: View) : BaseViewHolder2(itemView) {

    /**
     * This value is overwritten by setupTypefaceSize on every bind before the view uses it.
     */
    private var textSize: Float = 1.1754944E-38f
    private val defaultTextSize: Float
    private val leadTextView: TextView = itemView.findViewById(ResourceIds2.item_article_html_value_text_view)

    init {
        val lp = leadTextView.layoutParams
        // The cast requires the TextView's parent to be a RelativeLayout; any other parent makes
        // construction throw ClassCastException.
        val p = lp as RelativeLayout.LayoutParams
        p.setMargins(p.leftMargin, FontScaler.dpToPixels(leadTextView.context, 16F).toInt(), p.rightMargin, p.bottomMargin)
        leadTextView.layoutParams = p

        leadTextView.typeface = FontManager.getInstance().getRegular()
        leadTextView.setLineSpacing(0f, 1.2f)

        defaultTextSize = itemView.resources.getDimension(DimenRes.article_html_text_size_body)

        leadTextView.linksClickable = true
        leadTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupTypefaceSize() {
        // The setting is read with a default of 100 when it is unset, and is scaled against the
        // default size taken from resources.
        textSize = FontScaler.scaleTextSize(ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100), defaultTextSize)

        leadTextView.textSize = textSize
    }

    fun onBind(pData: LeadBodyItem) {
        // The text is cleared first so that a recycled holder does not keep the previous article's
        // lead when this item's lead is null.
        leadTextView.text = ""

        val lead = pData.lead
        if (lead != null)
            leadTextView.text = HtmlUtils.fromHtml(lead, 0)

        // Colours are reapplied on each bind because setupScheme reads mTheme from the base
        // holder, which can change between binds.
        setupScheme()
        setupTypefaceSize()
    }

    override fun setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.context, mTheme))

        leadTextView.setTextColor(ThemeColors.getTextColor(itemView.context, mTheme))
        leadTextView.setLinkTextColor(ThemeColors.getLinkColor(itemView.context, mTheme))
    }

}
