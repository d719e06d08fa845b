/*
 * Binds a favorited article's title and relative publish time into a list row, and opens that
 * article when the row is tapped. onBind refreshes the time on every call. It reapplies the title,
 * theme colours and scaled text sizes only for a new article or when mIsNeedRebind is set, storing
 * the article in mCurrentArticle. The click handler reads mCurrentArticle at tap time, so the row
 * opens whatever was last bound.
 */
package com

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ru.belrolia.reader.activity.ArticlesActivity
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.riadata.core.utils.StarterActivity

class FavoriteNewsViewHolder(itemView: View, pTheme: Int) : BaseViewHolder(itemView) {
    var newsImage: RoundedImageView? = itemView.findViewById(ResourceId.item_news_image)
    private val dateTimeView: TextView = itemView.findViewById(ResourceId.item_news_favorite_date_time_text_view)
    private val titleView: TextView = itemView.findViewById(ResourceId.item_news_favorite_title_text_view)
    private val delimiterView: View? = itemView.findViewById(ResourceId.item_news_favorite_delimiter)

    /**
     * Typefaces and the click listener are set once per holder, not on each bind.
     */
    init {
        titleView.setTypeface(FontManager.getInstance().getSemiBold())
        dateTimeView.setTypeface(FontManager.getInstance().getRegular())
        itemView.setOnClickListener { view -> openArticle(view) }
    }

    /**
     * Theme 1 selects the black-scheme button foreground and any other value selects the white
     * one. The item's root view must be a FrameLayout for the foreground cast.
     */
    private fun setupScheme() {
        val backgroundRes: Int

        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), mTheme))

        delimiterView?.setBackgroundColor(ThemeColors.getDelimiterColor(itemView.getContext(), mTheme))

        if (mTheme == 1) {
            backgroundRes = DrawableIds2.menu_button_special_bg_black_scheme
        } else {
            backgroundRes = DrawableIds2.white_button_special_bg
        }

        val drawable = DrawableLoader.getDrawable(itemView.getContext(), backgroundRes)
        (itemView as FrameLayout).setForeground(drawable)

        titleView.setTextColor(ThemeColors.getTitleColor(itemView.getContext(), mTheme))

        dateTimeView.setTextColor(ThemeColors.getDateColor(itemView.getContext(), mTheme))
    }

    private fun setupTypefaceSize() {
        val context = itemView.getContext()
        // The font size setting defaults to 100 and scales both base dimensions through
        // TextSizeCalculator.
        val fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100)

        val titleSize = TextSizeCalculator.scaleTextSize(
                fontSize,
                context.getResources().getDimension(DimenRes.text_size_news_title)
        )

        val dateTimeSize = TextSizeCalculator.scaleTextSize(
                fontSize,
                context.getResources().getDimension(DimenRes.text_size_news_date_time)
        )

        titleView.setTextSize(titleSize)
        dateTimeView.setTextSize(dateTimeSize)
    }

    fun onBind(pArticle: ArticleShort, pTheme: Int) {
        dateTimeView.setText(DateFormatter.getInstance().formatRelativeTime(pArticle.getPublishedAt()))
        // The date is set before this check because relative time changes between binds, even for
        // the same article.
        if (pArticle != mCurrentArticle || mIsNeedRebind) {
            mCurrentArticle = pArticle
            titleView.setText(pArticle.getTitle())
            setupScheme()
            setupTypefaceSize()
            mIsNeedRebind = false
        }
    }

    /**
     * Needs onBind to have run first, since it reads mCurrentArticle. The built starter is posted
     * to the app's main handler rather than run in place.
     */
    private fun openArticle(pView: View?) {
        val activity = StarterActivity.StarterActivityBuilder(ArticlesActivity::class.java)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addIntegerExtra("article_parent_source", 30)
                .addStringExtra("ArticleId", mCurrentArticle.id)
                .addStringExtra("Issuer", mCurrentArticle.issuer)
                .build()
        ReaderApp.getInstance2().mainHandler.post(activity)
    }
}
