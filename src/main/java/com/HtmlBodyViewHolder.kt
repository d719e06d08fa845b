/*
 * Renders an article body item's HTML as themed, link-clickable text inside a list row. The
 * constructor sets the typeface, line spacing and link click handling once. On every bind, onBind
 * sets the text, passes the raw HTML to the link handler, applies theme colors through setupScheme
 * and rescales the font from the stored setting, in that order.
 */
package com

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader4.util.FontManager

class HtmlBodyViewHolder(itemView: View) : BaseViewHolder2(itemView) {

    private val htmlTextView: TextView = itemView.findViewById(R.id.item_article_html_value_text_view)
    private var currentTextSize: Float = 1.1754944e-38f
    private val baseTextSize: Float = itemView.resources.getDimension(R.dimen.article_html_text_size_body)
    private var linkHandler: DeepLinkHandler? = null

    init {
        htmlTextView.typeface = FontManager.getInstance().regular
        htmlTextView.setLineSpacing(0f, 1.2f)
        htmlTextView.setLinksClickable(true)
        // When the hosting activity is a LinkedArticleItemListener, link taps go through a
        // DeepLinkHandler; otherwise the platform LinkMovementMethod handles them.
        val activity = ContextUtils.getActivity(itemView.context)
        if (activity is LinkedArticleItemListener) {
            linkHandler = DeepLinkHandler(activity)
            htmlTextView.movementMethod = ClickableLinkMovementMethod(linkHandler!!)
        } else
            htmlTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupTypefaceSize() {
        val fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100)
        // The stored percentage setting (default 100) scales the base size taken from the
        // dimension resource; recomputing on each bind lets a changed setting show up when rows
        // are rebound.
        currentTextSize = AppUtils.scaleFontSize(fontSize, baseTextSize).toFloat()
        htmlTextView.textSize = currentTextSize
    }

    fun onBind(item: BodyItem) {
        if (item.getHtml() != null) {
            htmlTextView.text = StringUtils2.trimTrailing(AppUtils.htmlToSpanned(item.getHtml()!!))
        }
        linkHandler?.setXml(item.getHtml())
        setupScheme()
        setupTypefaceSize()
    }

    override fun setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.context, mTheme))
        htmlTextView.setTextColor(ThemeColors.getArticleTextColor(itemView.context, mTheme))
        htmlTextView.setLinkTextColor(ThemeColors.getArticleLinkColor(itemView.context, mTheme))
    }
}
