package com

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.graphics.drawable.Drawable
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort

class NewsViewHolder(itemView: View, backgroundId: Int) : BaseViewHolder(itemView) {
    private val openedMarkerView: View = itemView.findViewById(ResourceIds2.item_news_opened_article_image_view)
    private val dateTimeView: TextView = itemView.findViewById(ResourceIds2.item_news_date_time_text_view)
    private val titleView: TextView = itemView.findViewById(ResourceIds2.item_news_title_text_view)
    /**
     * The delimiter exists only in some layouts, so it may be null.
     */
    private val delimiterView = itemView.findViewById<View?>(ResourceIds2.item_first_news_delimiter)
    private val darkBackground: Drawable
    private val lightBackground: Drawable

    init {
        // Background id 2 gives a 25dp top padding; every other value gives 54dp.
        itemView.setPadding(0, if (backgroundId == 2) DeviceUtils.dpToPx(25) else DeviceUtils.dpToPx(54), 0, 0)

        dateTimeView.typeface = FontManager.getInstance().getRegular()
        titleView.typeface = FontManager.getInstance().getRegular()

        itemView.setOnClickListener(mBaseOnClickListener)

        darkBackground = ContextCompatHelper.getDrawable(ReaderApp.getInstance(), DrawableIds2.menu_button_special_bg_black_scheme)
        lightBackground = ContextCompatHelper.getDrawable(ReaderApp.getInstance(), DrawableIds2.white_button_special_bg)
    }

    private fun setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.context, mTheme))

        delimiterView?.setBackgroundColor(ThemeColors.getDelimiterColor(itemView.context, mTheme))

        val itemBackground = if (mTheme == 1) darkBackground else lightBackground
        (itemView as FrameLayout).setForeground(itemBackground)

        titleView.setTextColor(ThemeColors.getTitleColor(itemView.context, mTheme))
        dateTimeView.setTextColor(ThemeColors.getDateColor(itemView.context, mTheme))
    }

    private fun setupTypefaceSize() {
        val context = itemView.context
        val cachedSizes = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100)
        val articleTitleSizeResId: Int
        val publishedAtSizeResId: Int
        // Phones and big tablets have separate title and date sizes; other tablets use the title
        // size for both.
        if (DeviceUtils.isPhone()) {
            articleTitleSizeResId = DimenRes.text_size_article_title
            publishedAtSizeResId = DimenRes.text_size_article_text
        } else if (DeviceUtils.isBigTablet()) {
            articleTitleSizeResId = DimenRes.text_size_news_title_big_tablet
            publishedAtSizeResId = DimenRes.text_size_news_date_time_big_tablet
        } else {
            articleTitleSizeResId = DimenRes.text_size_news_title_tablet
            publishedAtSizeResId = articleTitleSizeResId
        }

        // Both sizes are scaled by the stored font-size setting, which defaults to 100.
        val articleTitleFontSize = FontScaler.scaleTextSize(cachedSizes, context.resources.getDimension(articleTitleSizeResId))
        val publishedAtFontSize = FontScaler.scaleTextSize(cachedSizes, context.resources.getDimension(publishedAtSizeResId))

        titleView.textSize = articleTitleFontSize
        dateTimeView.textSize = publishedAtFontSize
    }

    fun onBind(pArticle: ArticleShort, i: Int) {
        // Theme and the opened marker are refreshed on every bind; title and size only when the
        // article changes or a rebind is requested.
        setupScheme()

        dateTimeView.text = DateFormatter.getInstance().formatDate(pArticle.publishedAt)

        if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false) && !TextUtils.isEmpty(pArticle.id)) {
            // An opened article hides the marker; the marker is shown only when the unread option
            // is on and the id is non-empty.
            openedMarkerView.visibility = if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.context, pArticle.id)) View.INVISIBLE else View.VISIBLE
        } else {
            openedMarkerView.visibility = View.INVISIBLE
        }

        if (pArticle != mCurrentArticle || mIsNeedRebind) {
            mCurrentArticle = pArticle

            titleView.text = pArticle.title

            setupTypefaceSize()

            mIsNeedRebind = false
        }
    }
}
