/*
 * Renders an HTML body fragment as selectable text with clickable links. If the hosting activity
 * implements ArticleAction (the article screens do, through NavigationBaseActivity), link taps
 * go through a DeepLinkHandler whose listener is the OnLinkClickedImpl interceptor; otherwise the
 * platform LinkMovementMethod handles them. On each bind, the HTML is converted to spans, and each
 * link gets a span that draws without an underline and colors already clicked links differently.
 */
package ru.belrolia.reader5.holder.article

import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.BaseViewHolder2
import com.ClickableLinkMovementMethod
import com.ContextUtils
import com.DeepLinkHandler
import com.ArticleAction
import com.StringUtils2
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.linkmovement.ClickedLinksRepository
import ru.belrolia.reader5.util.linkmovement.OnLinkClickedImpl

/**
 * Article html item holder implementation
 *
 * @param itemView View to bind
 */
class ArticleHtmlItemHolder(itemView: View) : BaseViewHolder2(itemView) {

    private val body = itemView.findViewById<TextView>(R.id.item_article_html_value_text_view)
    var interceptor: OnLinkClickedImpl = OnLinkClickedImpl(null)
    private var clickListener: DeepLinkHandler? = null

    init {
        body.linksClickable = true

        val activity = ContextUtils.getActivity(itemView.context)

        // On Android, making text selectable replaces the movement method, so selection is enabled
        // before the link movement method is assigned.
        body.setTextIsSelectable(true)
        if (activity is ArticleAction) {
            clickListener = DeepLinkHandler(activity)
            interceptor = OnLinkClickedImpl(activity)
            clickListener?.setListener(interceptor)
            body.movementMethod = ClickableLinkMovementMethod(clickListener!!)
        } else {
            body.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Each new span covers the same range as the URLSpan it copies. Its color is chosen at draw
     * time, so a link recorded as clicked takes the other color at the next redraw.
     */
    private fun removeLinksUnderlineAndChangeColor(view: TextView) {
        val s = SpannableString(view.text)
        val urls = s.getSpans(0, s.length, URLSpan::class.java)
        for (urlSpan in urls) {
            // Span that shows already visited links in a different color
            object : URLSpan(urlSpan.url) {
                override fun updateDrawState(ds: TextPaint) {
                    ds.linkColor =
                        if (ClickedLinksRepository.INSTANCE.wasLinkClicked(url))
                            ContextCompat.getColor(body.context, R.color.yellow_submarine)
                        else ContextCompat.getColor(body.context, R.color.primary)
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }.also { s.setSpan(it, s.getSpanStart(urlSpan), s.getSpanEnd(urlSpan), 0) }
        }
        view.text = s
    }

    fun onBind(pData: BodyItem) {
        if (pData.html != null) {
            body.text = StringUtils2.trimTrailing(AppUtils.htmlToSpanned(pData.html))
            removeLinksUnderlineAndChangeColor(body)
        } else {
            body.text = ""
        }
        // The handler gets the raw HTML even when it is null, so it never keeps the previous
        // item's markup.
        clickListener?.setXml(pData.html)
        setupScheme()
        clickListener?.let {
            // Turning selection off and on again and then reassigning the clickable movement
            // method restores link handling after the text changes, because toggling selection
            // resets the movement method.
            body.setTextIsSelectable(false)
            body.setTextIsSelectable(true)
            body.movementMethod = ClickableLinkMovementMethod(it)
        }
    }

    override fun setupScheme() {
        body.applyScaledFont(R.style.paragraph_1_r)
    }
}
