/*
 * Binds a QuoteItem to a quote card. The quote's HTML becomes a spanned text with tappable links.
 * The author block appears only when an author with a name is present, and shows name, position
 * and an avatar, or a placeholder when there is no avatar URL or image loading is turned off. The
 * last step picks a typeface and pixel size from the length of the text just set, so it must run
 * after the text is assigned.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.BaseViewHolder2
import com.nostra13.universalimageloader.core.ImageLoader
import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.QuoteItem
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.util.medium
import ru.belrolia.reader5.util.regular
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class ArticleQuoteItemHolder(private val itemViewQuote: View) : BaseViewHolder2(itemViewQuote) {

    private val bodyTextView: TextView = itemViewQuote.findViewById(R.id.quote_view_text_view)

    private val mAuthorGroup: View = itemViewQuote.findViewById(R.id.item_quote_author_group_view)
    private val mValueGroup: View = itemViewQuote.findViewById(R.id.item_quote_value_group_view)
    private val mAuthorNameView: TextView =
        itemViewQuote.findViewById(R.id.item_quote_author_value_text_view)
    private val mAuthorPositionView: TextView =
        itemViewQuote.findViewById(R.id.item_quote_author_position_text_view)
    private val mAuthorImageView: ImageView =
        itemViewQuote.findViewById(R.id.item_quote_author_image_view)

    init {
        // Adds no fixed extra spacing and sets a 1.2 line-height multiplier, so spacing grows with
        // the font size chosen later.
        bodyTextView.setLineSpacing(0f, 1.2f)
        bodyTextView.setTextIsSelectable(true)

        setupScheme()
    }

    /**
     * Reads the length of the already-rendered text, so markup does not count. A 300-char quote is
     * over 240 and gets regular font_size_quote_1. A 200-char quote is over 143 and gets regular
     * font_size_quote_2. A 100-char quote gets medium font_size_quote_3.
     */
    private fun setupTypefaceSize() {
        val textLength = bodyTextView.text.length
        val dimen = when {
            textLength > SHORT_TEXT_MAX_LENGTH -> {
                bodyTextView.typeface = regular()
                R.dimen.font_size_quote_1
            }
            textLength > SHORT_TEXT_MIDDLE_LENGTH -> {
                bodyTextView.typeface = regular()
                R.dimen.font_size_quote_2
            }
            else -> {
                bodyTextView.typeface = medium()
                R.dimen.font_size_quote_3
            }
        }

        val resources = ReaderApp.getInstance()!!.resources
        // The dimension in pixels goes through the user font-scale setting. Applying it as
        // COMPLEX_UNIT_PX keeps Android from converting it a second time.
        val fontSize = GlobalInjectionsKt.getScaledFontSize(resources.getDimensionPixelSize(dimen))
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())
    }

    fun onBind(pData: QuoteItem) {
        // An empty or null quote clears the view, so a recycled holder never keeps the previous
        // article's quote.
        if (!TextUtils.isEmpty(pData.quote)) {
            val spanned = AppUtils.htmlToSpanned(pData.quote)
            bodyTextView.text = spanned
            bodyTextView.linksClickable = true
            // Without LinkMovementMethod the link spans from htmlToSpanned are drawn but do not
            // react to taps.
            bodyTextView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            bodyTextView.text = ""
        }

        //author
        if (pData.author != null && !TextUtils.isEmpty(pData.author!!.name)) {
            // The group is shown only when the author object exists and has a non-empty name; in
            // every other case it is hidden in the else branch below.
            mAuthorGroup.visibility = View.VISIBLE
            if (TextUtils.isEmpty(pData.author!!.name)) {
                mAuthorNameView.text = ""
            } else {
                mAuthorNameView.text = pData.author!!.name
            }
            if (TextUtils.isEmpty(pData.author!!.position)) {
                mAuthorPositionView.text = ""
            } else {
                mAuthorPositionView.text = pData.author!!.position
            }
            // The URL stays null when the avatar or its poster URL is missing, which sends the
            // view to the placeholder branch.
            var url = if (pData.author == null || pData.author!!.avatar == null || TextUtils.isEmpty(
                    pData.author!!.avatar!!.posterUrl
                )
            )
                null
            else
                pData.author!!.avatar!!.posterUrl

            // When the image-loading setting is off, the avatar is never fetched, even if a URL
            // exists.
            if (!isLoadingImage)
                url = null

            if (TextUtils.isEmpty(url)) {
                // Clears any background left by an earlier bind before showing the local
                // placeholder drawable.
                ImageLoader.getInstance().cancelDisplayTask(mAuthorImageView)
                mAuthorImageView.background = null
                mAuthorImageView.setImageResource(R.drawable.avatart_placeholder_quote)
            } else {
                ImageLoader.getInstance()
                    .displayImage(
                        url, mAuthorImageView, ImageLoaderHelper.getInstance().squareAvatarImage)
            }
        } else {
            mAuthorGroup.visibility = View.GONE
        }

        setupScheme()
        setupTypefaceSize()
    }

    override fun setupScheme() {
    }

    companion object {
        /**
         * Thresholds are character counts of the spanned quote text, and both are strict: exactly
         * 240 still gets the middle size.
         */
        const val SHORT_TEXT_MAX_LENGTH = 240
        const val SHORT_TEXT_MIDDLE_LENGTH = 143
    }

}
