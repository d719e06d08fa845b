/*
 * Binds one article summary into a list row showing a cover image, title, date and badges for
 * type, breaking priority and supplement state. The init block looks up each child view once and
 * builds the image-loading listener from the placeholder drawable. onBind then resets and refills
 * the row each time the holder is bound. It sets the image ratio, cancels any pending load and
 * shows the placeholder, sets the type icon and a count or duration label, requests the cover only
 * when image loading is enabled, and lets setReadLayoutVisibility decide the read colors. The
 * companion helper changes only a given item view's width and uses no holder state.
 */
package ru.belrolia.reader5.holder.news

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.BaseViewHolder
import com.ColorResources
import com.ContextCompatHelper
import com.DateFormatter
import com.DeviceUtils
import com.DrawableIds2
import com.ErrorLogger
import com.ResourceIds2
import com.ScreenUtils2
import com.StyleResourceIds
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.listener.imageloader.NewsFeedImageLoaderListener
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.ui.view.ScaledImageView
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.isLoadingImage
import ru.belrolia.riadata.settings.di.modules.usingViewedArticlesMode

/**
 * The last bound state is kept in isRead, isBreaking and isSupplemented; onBind resets each of
 * them before setting it, so no value from an earlier article carries over to a recycled row.
 */
open class ListOfArticlesMultimediaHolder(itemView: View) : BaseViewHolder(itemView) {
    var image: RoundedImageView
    private var imageReadBg: RoundedImageView
    private var titleTextView: MediumTextView
    private var dateTextView: MediumTextView
    private var isBreaking: Boolean
    private var isRead: Boolean
    private var isSupplemented: Boolean
    var mainLayout: RelativeLayout
    private var breakingLayout: RelativeLayout
    private var supplementedLayout: RelativeLayout
    private var supplementedView: AppCompatTextView
    private var textLayout: LinearLayout
    private val imageLoaderListener: ImageLoadingListener
    /**
     * Declared above the init block, so it is already loaded when init builds the listener from
     * it; the !! makes construction throw if the drawable cannot be resolved.
     */
    private val imagePlaceholderDrawable: Drawable =
        ContextCompatHelper.getDrawable(itemView.context, DrawableIds2.placeholder_blue_3_x_2)!!
    private var smallTypeLayout: RelativeLayout
    private var smallTypeIconView: ImageView

    private var smallTypeTextView: MediumTextView
    private var bigTypeIconView: ImageView

    /**
     * Gives the whole count of the largest unit reached, treating the input as seconds, with
     * integer division truncating: 3700 gives "1 ч", 125 gives "2 мин" and 45 gives "45 сек".
     * onBind calls it only for positive durations.
     */
    private fun getMediaDuration(duration: Long): String {
        return if (duration >= 3600) {
            "${duration / 3600} ч"
        } else if (duration >= 60) {
            "${duration / 60} мин"
        } else {
            "$duration сек"
        }
    }

    /**
     * Casts the image view to ScaledImageView, so the layout's view must be that type or the call
     * throws ClassCastException.
     */
    private fun setImageRatio(d: Double) {
        (image as ScaledImageView).setRatio(d)
    }

    /**
     * Both type indicators are hidden first so a recycled row never keeps the previous article's
     * icon, and INVISIBLE keeps their space in the layout. Only the small indicator is shown
     * again, and any type not listed below leaves it hidden.
     */
    private fun setTypeIcons(article: ArticleShort) {
        bigTypeIconView.visibility = View.INVISIBLE

        smallTypeLayout.visibility = View.INVISIBLE

        when (article.articleType) {
            ArticleShort.ArticleType.PODCAST, ArticleShort.ArticleType.AUDIO -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_audio)
            }

            ArticleShort.ArticleType.POLL -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_poll)
            }

            ArticleShort.ArticleType.QUIZ -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_test)
            }

            ArticleShort.ArticleType.PHOTOBOOK -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_photo)
            }

            ArticleShort.ArticleType.VIDEO -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_video)
            }

            ArticleShort.ArticleType.CARTOON -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_cartoon)
            }

            ArticleShort.ArticleType.INFOGRAPHICS -> {
                smallTypeLayout.visibility = View.VISIBLE
                smallTypeIconView.setImageResource(DrawableIds2.icon_article_type_info)
            }

            else -> {}
        }
    }

    /**
     * isRead is looked up only in viewed-articles mode and only when the article has an id;
     * setReadLayoutVisibility resets it to false otherwise.
     */
    fun onBind(pArticle: ArticleShort) {
        if (usingViewedArticlesMode()) {
            pArticle.id?.let {
                isRead = ApiEngineHelper.getInstance().isOpenedArticle(titleTextView.context, it)
            }
        }

        // Podcast and audio items use the 4.17 ratio and all other types use 1.78; the same value
        // sets the view ratio and divides the requested image width below.
        val d =
            if (pArticle.articleType == ArticleShort.ArticleType.PODCAST
                || pArticle.articleType == ArticleShort.ArticleType.AUDIO
            ) 4.17
            else 1.78

        setImageRatio(d)

        // Cancelling first stops a load started for the article previously bound to this recycled
        // view from finishing into it. The placeholder then stays until the new cover arrives, and
        // it also stays when no cover is requested.
        ImageLoader.getInstance().cancelDisplayTask(image)
        image.setImageDrawable(imagePlaceholderDrawable)

        // On every bind the label is hidden and the icon's right margin is restored to 6dp. A row
        // that showed a label narrows that margin to 2dp, so without this reset an article without
        // a label would keep the narrower spacing.
        smallTypeTextView.visibility = View.GONE
        val params =
            smallTypeIconView.layoutParams as RelativeLayout.LayoutParams

        val startMargin = params.leftMargin
        val topMargin = params.topMargin

        params.setMargins(
            startMargin,
            topMargin,
            ScreenUtils2.dpToPx(itemView.context, 6F).toInt(),
            params.bottomMargin
        )
        // Reassigning the mutated params is what makes the view apply the new margin.
        smallTypeIconView.layoutParams = params

        setTypeIcons(pArticle)

        // A photobook without photos is only logged and binding continues; because photoBookCount
        // is then 0, no count label is shown.
        if (pArticle.articleType == ArticleShort.ArticleType.PHOTOBOOK) {
            if (pArticle.photobook.isNullOrEmpty()) {
                ErrorLogger.logError(RuntimeException("a problem in photobook with id${pArticle.id} issuer:${pArticle.issuer}"))
            }
        }

        val photoBookCount = pArticle.photobook?.size ?: 0

        val isPlayableContent =
            pArticle.articleType == ArticleShort.ArticleType.PODCAST || pArticle.articleType == ArticleShort.ArticleType.AUDIO
                    || pArticle.articleType == ArticleShort.ArticleType.VIDEO

        // A photobook shows its photo count, while podcast, audio and video show a duration only
        // when it is positive. For example, a video with mediaDuration 0 shows its icon with no
        // label and keeps the 6dp margin.
        if (pArticle.articleType ==
            ArticleShort.ArticleType.PHOTOBOOK && photoBookCount > 0
        ) {
            smallTypeTextView.visibility = View.VISIBLE
            smallTypeTextView.text = photoBookCount.toString()
            val params = smallTypeIconView.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                ScreenUtils2.dpToPx(itemView.context, 2F).toInt(),
                params.bottomMargin
            )
            smallTypeIconView.layoutParams = params
        } else if (isPlayableContent && pArticle.mediaDuration > 0) {
            smallTypeTextView.visibility = View.VISIBLE
            smallTypeTextView.text = getMediaDuration(pArticle.mediaDuration)
            val params = smallTypeIconView.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                ScreenUtils2.dpToPx(itemView.context, 2F).toInt(),
                params.bottomMargin
            )
            smallTypeIconView.layoutParams = params
        }

        // The cover is requested only when the image-loading setting is on and the article has a
        // cover; otherwise the placeholder stays. The media.id!! throws if a cover has no id.
        if (isLoadingImage()) {
            pArticle.cover?.let { media ->
                val newsScreenCoeff = 320
                val imageWidth = DeviceUtils.scaleSize(newsScreenCoeff)
                // The first size argument is the width divided by the ratio, and the second is the
                // width itself. If scaleSize(320) returned 640, a regular item would pass 640 /
                // 1.78 = 359.55, truncated to 359, and an audio item would pass 640 / 4.17,
                // truncated to 153.
                val imageUrl = ApiEngineHelper.getInstance().getImageUrl(
                    itemView.context,
                    media.issuer,
                    media.id!!,
                    (imageWidth / d).toInt(),
                    imageWidth,
                    10,
                    media.etag
                )
                setImage(imageUrl)
            }
        }

        titleTextView.text = pArticle.title
        // A phone (isTablet) gets the plain title style; a tablet the "_tablet" style and the
        // 20dp text margins.
        if (DeviceUtils.isTablet()) {
            // When DeviceUtils.isTablet() returns true, this branch applies the plain title style
            // and leaves the text layout's margins unchanged. The "_tablet" style and the 20dp
            // margins come only from the else branch.
            applyScaledFont(titleTextView, StyleResourceIds.list_of_articles_multimedia_item_title)
        } else {
            applyScaledFont(
                titleTextView,
                StyleResourceIds.list_of_articles_multimedia_item_title_tablet
            )
            // All four margins of the text block are set to 20dp converted to pixels. Nothing in
            // onBind sets them back, so once applied they stay for this holder.
            val marginLayoutParams = textLayout.layoutParams as RelativeLayout.LayoutParams
            marginLayoutParams.setMargins(
                ScreenUtils2.dpToPx(itemView.context,20F).toInt(),
                ScreenUtils2.dpToPx(itemView.context,20F).toInt(),
                ScreenUtils2.dpToPx(itemView.context,20F).toInt(),
                ScreenUtils2.dpToPx(itemView.context,20F).toInt()
            )
            textLayout.layoutParams = marginLayoutParams
        }

        dateTextView.text = DateFormatter.getInstance().format(pArticle.publishedAt)
        applyScaledFont(dateTextView, StyleResourceIds.list_of_articles_multimedia_item_date)

        // Recomputes isRead and, from it, sets the read overlay and the title and date colors
        // after the texts are filled.
        setReadLayoutVisibility(pArticle)

        // The flag and badge are reset first, so a zero or negative priority leaves the badge
        // hidden. Only a priority of exactly 1 shows it; a priority of 2, for example, keeps it
        // hidden.
        isBreaking = false
        breakingLayout.visibility = View.GONE
        if (pArticle.priority > 0) {
            isBreaking = pArticle.priority.toInt() == 1
            if (isBreaking) {
                breakingLayout.visibility = View.VISIBLE
            } else {
                breakingLayout.visibility = View.GONE
            }
        }

        isSupplemented = false
        supplementedLayout.visibility = View.GONE
        // A null supplemented value leaves the reset false and the badge hidden; only true shows
        // the badge.
        pArticle.supplemented?.let { supplemented ->
            isSupplemented = supplemented
            if (isSupplemented) {
                supplementedLayout.visibility = View.VISIBLE
            } else {
                supplementedLayout.visibility = View.GONE
            }
        }
        applyScaledFont(supplementedView, StyleResourceIds.list_of_articles_multimedia_item_type)
        applyScaledFont(smallTypeTextView, StyleResourceIds.list_of_articles_multimedia_item_type)
    }

    /**
     * Starts from unread, then marks the article read only when viewed-articles mode is on and
     * ApiEngineHelper reports the article's id as opened. Read rows show the overlay image and use
     * the secondary font color for both texts. Unread rows hide the overlay, use label_primary for
     * the title and use tint_primary for the date.
     */
    fun setReadLayoutVisibility(pArticle: ArticleShort) {
        isRead = false
        if (usingViewedArticlesMode()) {
            pArticle.id?.let {
                isRead = ApiEngineHelper.getInstance().isOpenedArticle(titleTextView.context, it)
            }
        }
        if (isRead) {
            imageReadBg.visibility = View.VISIBLE
            titleTextView.setTextColor(
                ContextCompatHelper.getColor(
                    titleTextView.context,
                    ColorResources.secondary_font
                )
            )
            dateTextView.setTextColor(
                ContextCompatHelper.getColor(
                    dateTextView.context,
                    ColorResources.secondary_font
                )
            )
        } else {
            imageReadBg.visibility = View.GONE
            titleTextView.setTextColor(
                ContextCompatHelper.getColor(
                    titleTextView.context,
                    ColorResources.label_primary
                )
            )
            dateTextView.setTextColor(
                ContextCompatHelper.getColor(
                    dateTextView.context,
                    ColorResources.tint_primary
                )
            )
        }
    }

    /**
     * A null or empty URL returns early and leaves the current drawable, which after onBind is the
     * placeholder. The load uses the shared article image configuration and the listener built in
     * init, and subclasses may override this method.
     */
    open fun setImage(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) return
        ImageLoader.getInstance().displayImage(
            imageUrl,
            image,
            ImageLoaderHelper.getInstance().configArticleImage,
            imageLoaderListener
        )
    }

    companion object {

        const val MARGIN_TABLET = 80
        /**
         * Acts only when DeviceUtils.isTablet() returns false and the column width is positive. It
         * then sets the item width to that width minus 160dp in pixels; for example, a 1000px
         * column with 160dp converting to 320px gives 680px. In every other case the layout params
         * are left untouched.
         */
        fun setupLayoutParamsForItemTabletList(
            pItemView: View, pSingleColumnWidth: Int
        ) {
            if (!DeviceUtils.isTablet() && pSingleColumnWidth > 0) {
                val width = pSingleColumnWidth - ScreenUtils2.dpToPx(pItemView.context,160F).toInt()
                val layoutParams = pItemView.layoutParams
                layoutParams.width = width
                pItemView.layoutParams = layoutParams
            }
        }
    }

    init {
        image = itemView.findViewById(ResourceIds2.multimedia_item_image_view)
        imageReadBg = itemView.findViewById(ResourceIds2.multimedia_item_read_bg_image_view)
        mainLayout = itemView.findViewById(ResourceIds2.multimedia_item_layout)
        breakingLayout =
            itemView.findViewById(ResourceIds2.multimedia_item_breaking_layout) as RelativeLayout
        supplementedLayout = itemView.findViewById(ResourceIds2.multimedia_item_supplemented_layout)
        supplementedView =
            itemView.findViewById(ResourceIds2.multimedia_item_supplemented_text_view)
        textLayout = itemView.findViewById(ResourceIds2.multimedia_item_text_layout)
        titleTextView = itemView.findViewById(ResourceIds2.multimedia_item_title_view)
        dateTextView = itemView.findViewById(ResourceIds2.multimedia_item_date_view)
        bigTypeIconView = itemView.findViewById(ResourceIds2.multimedia_item_big_type)
        smallTypeLayout = itemView.findViewById(ResourceIds2.multimedia_item_type_layout)
        smallTypeIconView = itemView.findViewById(ResourceIds2.multimedia_item_small_type)
        smallTypeTextView =
            itemView.findViewById(ResourceIds2.multimedia_item_small_type_text_view)
        image.setRoundedCorners(3)
        // The listener shares the same placeholder drawable that onBind shows before each load, so
        // a failed or pending load and an unloaded row look the same.
        imageLoaderListener =
            NewsFeedImageLoaderListener(image, imagePlaceholderDrawable, null)
        isRead = false
        isBreaking = false
        isSupplemented = false
    }
}
