/*
 * Binds a short article entry into a list row built from a FrameLayout: its date, its title and a
 * marker for articles not yet opened. The constructor looks up the child views, sets bold
 * typefaces and loads both foreground drawables once. onBind repaints the theme colours, date and
 * marker on every call, but sets the title and font sizes only when the article changes or
 * mIsNeedRebind is set. It reads mTheme, mCurrentArticle and mIsNeedRebind from BaseViewHolder.
 */
package com

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader4.util.DateFormatter
import ru.belrolia.reader4.util.FontManager

class ArticleViewHolder2(itemView: View, layoutType: Int) : BaseViewHolder(itemView) {
    private val dateTimeView: TextView
    private val titleView: TextView
    private val openedImageView: View
    /**
     * Nullable because a layout may lack this view, so setupScheme reaches it only through a safe
     * call.
     */
    private val delimiterView: View?

    private val blackBackground: Drawable?
    private val whiteBackground: Drawable?

    init {
        // Top padding is 25 dp when layoutType is 2 and 54 dp for any other value.
        itemView.setPadding(0, if (layoutType == 2) DeviceUtils.dpToPx(25) else DeviceUtils.dpToPx(54), 0, 0)
        dateTimeView = itemView.findViewById<View>(R.id.item_news_date_time_text_view) as TextView
        dateTimeView.typeface = FontManager.getInstance().bold
        titleView = itemView.findViewById<View>(R.id.item_news_title_text_view) as TextView
        titleView.typeface = FontManager.getInstance().bold
        openedImageView = itemView.findViewById(R.id.item_news_opened_article_image_view)
        itemView.setOnClickListener(mBaseOnClickListener)
        delimiterView = itemView.findViewById(R.id.item_first_news_delimiter)
        // Both drawables are loaded once per holder and reused on each bind, so switching theme
        // needs no new lookup.
        blackBackground = ContextCompat.getDrawable(ReaderApp.getInstance(), R.drawable.menu_button_special_bg_black_scheme)
        whiteBackground = ContextCompat.getDrawable(ReaderApp.getInstance(), R.drawable.white_button_special_bg)
    }

    private fun setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.context, mTheme))
        delimiterView?.setBackgroundColor(ThemeColors.getWhiteDelimiterSettingsColor(itemView.context, mTheme))
        (itemView as FrameLayout).foreground = if (mTheme == 1) blackBackground else whiteBackground
        titleView.setTextColor(ThemeColors.getBlackOrWhiteColor(itemView.context, mTheme))
        dateTimeView.setTextColor(ThemeColors.getValueTextSettingsColor(itemView.context, mTheme))
    }

    private fun setupTypefaceSize() {
        val context = itemView.context
        // The stored font size setting defaults to 100 and scales both base dimensions through
        // AppUtils.scaleFontSize.
        val fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100)
        val newsTitleDimenRes: Int
        val newsDateTimeDimenRes: Int
        // The first matching flag picks the dimension pair, so a device reporting both flags takes
        // the isTablet pair.
        if (DeviceUtils.isTablet()) {
            newsTitleDimenRes = R.dimen.text_size_article_title
            newsDateTimeDimenRes = R.dimen.text_size_article_text
        } else if (DeviceUtils.isBigTablet()) {
            newsTitleDimenRes = R.dimen.text_size_news_title_big_tablet
            newsDateTimeDimenRes = R.dimen.text_size_news_date_time_big_tablet
        } else {
            newsTitleDimenRes = R.dimen.text_size_news_title_tablet
            newsDateTimeDimenRes = R.dimen.text_size_news_title_tablet
        }

        val newsTitleDimen = AppUtils.scaleFontSize(fontSize, context.resources.getDimension(newsTitleDimenRes))
        val newsDateTimeDimen = AppUtils.scaleFontSize(fontSize, context.resources.getDimension(newsDateTimeDimenRes))

        // TextView.setTextSize(float) reads the value as sp.
        titleView.textSize = newsTitleDimen
        dateTimeView.textSize = newsDateTimeDimen
    }

    fun onBind(pArticle: ArticleShort, pPosition: Int) {
        // Theme, date and marker are refreshed before the early return, so they update even when
        // the same article is bound again.
        setupScheme()
        dateTimeView.text = DateFormatter.getInstance().format(pArticle.getPublishedAt())
        // The marker appears only when the unread setting is on, the id is non-empty and the
        // article has not been opened; INVISIBLE keeps its space in the layout.
        if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false) && !TextUtils.isEmpty(pArticle.getId())) {
            if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.context, pArticle.getId()))
                openedImageView.visibility = View.INVISIBLE
            else
                openedImageView.visibility = View.VISIBLE
        } else {
            openedImageView.visibility = View.INVISIBLE
        }

        if (pArticle == mCurrentArticle && !mIsNeedRebind)
            return

        mCurrentArticle = pArticle

        titleView.text = pArticle.getTitle()
        setupTypefaceSize()

        // Clearing the flag makes the next bind of an equal article skip the title and size work.
        mIsNeedRebind = false
    }
}
