/*
 * Fills a news list row with an article's title, date, unread marker and cover image, then paints
 * it for the current theme and scales its text to the user's font setting. onBind drives
 * everything: it reads settings from ApiEngineHelper, resets and possibly reloads the image, and
 * ends with setupScheme and setupTypefaceSize, which both read mTheme or settings afresh. Views
 * and both foreground drawables are looked up once in init, and default text sizes are shared by
 * all holders through the companion.
 */
package ru.belrolia.reader4.holder.news

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.BaseViewHolder
import com.DisplayUtils
import com.ThemeColors
import com.nostra13.universalimageloader.core.ImageLoader

import java.io.File

import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader4.util.DateFormatter
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper

open class NewsItemViewHolder(itemView: View, viewType: Int) : BaseViewHolder(itemView) {
    private val title: TextView
    private val dateTime: TextView
    private val delimiter: View?
    private val image: ImageView?
    private val isOpenedArticle: View?
    private val foregroundDrawableBlack: Drawable?
    private val foregroundDrawableWhite: Drawable?

    private fun setupScheme() {
        itemView.setBackgroundColor(
            ThemeColors.getNewsBgColor(
                itemView.context,
                mTheme
            )
        )
        delimiter?.let {
            it.setBackgroundColor(
                ThemeColors.getWhiteDelimiterSettingsColor(
                    itemView.context,
                    mTheme
                )
            )
        }
        // Theme 1 is the dark scheme
        val foregroundDrawable =
            if (mTheme == 1) foregroundDrawableBlack else foregroundDrawableWhite
        // The placeholder color fills the image area whenever no bitmap is shown; the row's root
        // view must be a FrameLayout, since its foreground is set through a cast.
        image?.let {
            image?.setBackgroundColor(
                ThemeColors.getImagePlaceholderColor(
                    itemView.context,
                    mTheme
                )
            )
        }
        (itemView as FrameLayout).foreground = foregroundDrawable
        title.setTextColor(ThemeColors.getBlackOrWhiteColor(itemView.context, mTheme))
        dateTime.setTextColor(
            ThemeColors.getValueTextSettingsColor(
                itemView.context,
                mTheme
            )
        )
    }

    /**
     * The factor comes from settings_font_size, 100 when absent, and scales the shared default
     * sizes, so every bind picks up a changed setting.
     */
    private fun setupTypefaceSize() {
        val fontSizeFactor = ApiEngineHelper.getInstance()
            .getIntValue(
                "settings_font_size",
                100
            )
        val scaledFontSizeTitle = AppUtils.scaleFontSize(fontSizeFactor, sDefaultSizeTitle)
        val scaledFontSizeTime = AppUtils.scaleFontSize(fontSizeFactor, sDefaultSizeTime)
        title.setTextSize(scaledFontSizeTitle)
        dateTime.setTextSize(scaledFontSizeTime)
    }

    /**
     * Populates the view with the article data and applies the current styles.
     * @param pArticle News data
     */
    open fun onBind(pArticle: ArticleShort, position: Int) {
        dateTime.text = DateFormatter.getInstance().format(pArticle.publishedAt)
        mCurrentArticle = pArticle
        title.text = pArticle.title
        // The marker is VISIBLE only when the unread setting is on, the id is non-empty and the
        // article was not opened; every other combination gives INVISIBLE, which keeps the
        // marker's space in the layout.
        if (ApiEngineHelper.getInstance()
                .getBooleanValue("settings_unread_allowed", false)
        ) {
            if (!TextUtils.isEmpty(pArticle.id)) {
                if (ApiEngineHelper.getInstance().isOpenedArticle(
                        itemView.context,
                        pArticle.id!!
                    )
                ) {
                    isOpenedArticle?.visibility = View.INVISIBLE
                } else {
                    isOpenedArticle?.visibility = View.VISIBLE
                }
            } else {
                isOpenedArticle?.visibility = View.INVISIBLE
            }
        } else {
            isOpenedArticle?.visibility = View.INVISIBLE
        }
        // Clear and hide first, so a recycled holder never keeps the previous article's picture
        // when this one has no cover or is not shown.
        image?.let {
            image?.setImageBitmap(null)
            image?.visibility = View.GONE
        }
        val main: Media? = mCurrentArticle!!.cover
        if (main != null) {
            val loadImagesAllowed: Boolean = ApiEngineHelper.getInstance()
                .getBooleanValue("settings_loading_image", true)

            val posterUrl = main.posterUrl
            // With loading off, a poster still appears if the image loader's disk cache already
            // holds an existing file for its URL; an empty URL always leaves the image hidden.
            if (loadImagesAllowed && !TextUtils.isEmpty(posterUrl)) {
                image?.visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(
                    posterUrl, image,
                    ImageLoaderHelper.getInstance().configNewItemListArticleImage, null
                )
            } else if (!TextUtils.isEmpty(posterUrl)) {
                val file: File? = ImageLoader.getInstance().diskCache.get(posterUrl)
                if (file != null && file.exists()) {
                    image?.visibility = View.VISIBLE
                    ImageLoader.getInstance().displayImage(
                        posterUrl, image,
                        ImageLoaderHelper.getInstance().configNewItemListArticleImage, null
                    )
                }
            }
        }
        // Styling follows the data so colors and sizes are reapplied on every bind, including
        // after theme or font changes.
        setupScheme()
        setupTypefaceSize()
        title.requestLayout()
        dateTime.requestLayout()
        // Clears the base holder's rebind flag now that content, colors and sizes match current
        // settings.
        mIsNeedRebind = false
    }

    companion object {
        private var sImageSize = 0
        /**
         * Read once, on first use of the class, from the application's resources, so
         * ReaderApp.getInstance() must already be available.
         */
        private val sDefaultSizeTitle: Float = ReaderApp.getInstance().resources
            .getDimension(R.dimen.text_size_news_title)
        private val sDefaultSizeTime: Float = ReaderApp.getInstance().resources
            .getDimension(R.dimen.text_size_news_date_time)
    }

    init {
        dateTime = itemView.findViewById(R.id.item_news_date_time_text_view)
        title = itemView.findViewById(R.id.item_news_title_text_view)
        delimiter = itemView.findViewById(R.id.item_first_news_delimiter)
        image = itemView.findViewById(R.id.item_news_image)
        isOpenedArticle = itemView.findViewById(R.id.item_news_opened_article_image_view)

        // The base holder's listener is captured as it is now; assigning mBaseOnClickListener
        // later does not reach this view.
        itemView.setOnClickListener(mBaseOnClickListener)
        if (sImageSize == 0) {
            sImageSize = DisplayUtils.getScreenWidth()
        }
        // Both drawables are loaded up front, so setupScheme only chooses between them by theme.
        foregroundDrawableBlack = ContextCompat.getDrawable(
            ReaderApp.getInstance(),
            R.drawable.menu_button_special_bg_black_scheme
        )
        foregroundDrawableWhite =
            ContextCompat.getDrawable(ReaderApp.getInstance(), R.drawable.white_button_special_bg)
    }

}
