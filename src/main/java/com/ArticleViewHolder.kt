package com

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper

open class ArticleViewHolder(itemView: View, theme: Int) : BaseViewHolder(itemView) {

	private val dateTime: TextView
	private val title: TextView
	private val delimiter: View?
	private val image: ImageView?
	private val isOpenedArticle: View?

	private val foregroundDrawableBlack: Drawable?
	private val foregroundDrawableWhite: Drawable?

	companion object {
		private var sImageSize: Int = 0
		private val sDefaultSizeTitle: Float = ReaderApp.getInstance().resources.getDimension(R.dimen.text_size_news_title)
		private val sDefaultSizeTime: Float = ReaderApp.getInstance().resources.getDimension(R.dimen.text_size_news_date_time)
	}

	init {
		dateTime = itemView.findViewById<View>(R.id.item_news_date_time_text_view) as TextView
		title = itemView.findViewById<View>(R.id.item_news_title_text_view) as TextView
		delimiter = itemView.findViewById<View>(R.id.item_first_news_delimiter)
		image = itemView.findViewById<View>(R.id.item_news_image) as ImageView?
		isOpenedArticle = itemView.findViewById(R.id.item_news_opened_article_image_view)

		itemView.setOnClickListener(mBaseOnClickListener)

		// The image size is computed once and cached for every holder.
		if (sImageSize == 0)
			sImageSize = DeviceUtils.getImageSize()

		foregroundDrawableBlack = ContextCompatHelper.getDrawable(ReaderApp.getInstance(), R.drawable.menu_button_special_bg_black_scheme)
		foregroundDrawableWhite = ContextCompatHelper.getDrawable(ReaderApp.getInstance(), R.drawable.white_button_special_bg)
	}

	private fun setupScheme() {
		itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.context, mTheme))
		delimiter?.setBackgroundColor(ThemeColors.getDelimiterColor(itemView.context, mTheme))
		// Theme 1 takes the black drawable; any other value takes the white one.
		val drawable = if (mTheme == 1) foregroundDrawableBlack else foregroundDrawableWhite
		image?.setBackgroundColor(ThemeColors.getImagePlaceholderColor(itemView.context, mTheme))
		(itemView as FrameLayout).setForeground(drawable)


		title.setTextColor(ThemeColors.getTitleColor(itemView.context, mTheme))
		dateTime.setTextColor(ThemeColors.getDateTimeColor(itemView.context, mTheme))
	}

	private fun setupTypefaceSize() {
		// The font setting is a percentage where 100 keeps the default title and date sizes.
		val `val` = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100)
		val size = FontScaler.getScaledSize(`val`, sDefaultSizeTitle)
		val timeSize = FontScaler.getScaledSize(`val`, sDefaultSizeTime)
		title.textSize = size
		dateTime.textSize = timeSize
	}

	override fun onBind(pArticle: ArticleShort, pPosition: Int) {
		dateTime.text = DateFormatter.getInstance().format(pArticle.publishedAt)
		mCurrentArticle = pArticle
		title.text = pArticle.title
		// Индикатор показывается только для ещё не открытых статей
		if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false)
				&& !TextUtils.isEmpty(pArticle.id)
		) {
			val isOpened = ApiEngineHelper.getInstance().isOpenedArticle(itemView.context, pArticle.id)
			if (isOpened)
				// INVISIBLE keeps the indicator's space, so titles stay aligned whether or not it
				// shows.
				isOpenedArticle?.visibility = View.INVISIBLE
			else
				isOpenedArticle?.visibility = View.VISIBLE
		} else {
			isOpenedArticle?.visibility = View.INVISIBLE
		}

		// Holders are reused, so the previous article's image is cleared and hidden before a new
		// one may be shown.
		image?.setImageBitmap(null)
		image?.visibility = View.GONE
		val cover = mCurrentArticle.cover
		if (cover != null) {
			val isCanLoadImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true)
			val posterUrl = cover.posterUrl
			if (isCanLoadImage && !TextUtils.isEmpty(posterUrl)) {
				image?.visibility = View.VISIBLE
				ImageLoader.getInstance().displayImage(
					posterUrl,
					image,
					ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(),
					null
				)
			} else if (!TextUtils.isEmpty(posterUrl)) {
				val isCached = ImageLoader.getInstance().diskCache.get(posterUrl)
				if (isCached != null && isCached.exists()) {
					image?.visibility = View.VISIBLE
					ImageLoader.getInstance().displayImage(
						posterUrl,
						image,
						ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(),
						null
					)
				}
			}
		}

		// Colors and font size are applied on every bind because theme and settings may change
		// between binds.
		setupScheme()
		setupTypefaceSize()

		title.requestLayout()
		dateTime.requestLayout()
		// Marks this holder as matching the current settings and article.
		mIsNeedRebind = false
	}
}
