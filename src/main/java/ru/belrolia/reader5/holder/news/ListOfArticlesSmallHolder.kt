/*
 * Binds an ArticleShort into a compact list row: title, date or first author name, breaking and
 * supplemented badges, read state, and either a cover image or an author avatar. onBind drives
 * everything. It calls setSizes, applies fonts and margins chosen by DeviceUtils.isTablet(), then
 * cancels pending image loads and resets both images to the placeholder. It calls
 * setReadLayoutVisibility before the authorial branch, because that branch reads isRead.
 * inFavoritesMode must be called before onBind to affect read styling, and setSizes and setImage
 * are open so subclasses can change image sizing and loading.
 */
package ru.belrolia.reader5.holder.news

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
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
import com.ResourceIds2
import com.ScreenUtils2
import com.StyleResourceIds

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.listener.imageloader.NewsFeedImageLoaderListener
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.isLoadingImage
import ru.belrolia.riadata.settings.di.modules.usingViewedArticlesMode

open class ListOfArticlesSmallHolder(itemView: View) : BaseViewHolder(itemView) {

    var image: RoundedImageView = itemView.findViewById(ResourceIds2.item_small_list_of_articles_image_view)
    var mainLayout: LinearLayout = itemView.findViewById(ResourceIds2.small_item_layout)
    private var imageReadBg: RoundedImageView = itemView.findViewById(ResourceIds2.item_small_list_of_articles_read_bg_image_view)
    private val authorAvatar: ImageView = itemView.findViewById(ResourceIds2.item_small_list_of_articles_author_avatar_image_view)
    private var authorAvatarReadBg: ImageView = itemView.findViewById(ResourceIds2.item_small_list_of_articles_author_avatar_read_bg_image_view)
    /**
     * Shared placeholder for both the cover and the avatar; the !! makes construction throw if the
     * drawable cannot be resolved.
     */
    private val imagePlaceholderDrawable: Drawable = ContextCompatHelper.getDrawable(itemView.context, DrawableIds2.placeholder_blue_3_x_2)!!
    private var breakingLayout: RelativeLayout =
        itemView.findViewById(ResourceIds2.item_small_list_of_articles_breaking_layout)
    private var supplementedLayout: RelativeLayout =
        itemView.findViewById(ResourceIds2.item_small_list_of_articles_supplemented_layout)
    private var supplementedView: AppCompatTextView =
        itemView.findViewById(ResourceIds2.item_small_list_of_articles_supplemented_text_view)
    private var textLayout: LinearLayout = itemView.findViewById(ResourceIds2.item_small_list_of_articles_text_layout)
    private var titleTextView: AppCompatTextView =
        itemView.findViewById(ResourceIds2.item_small_list_of_articles_title_view)
    private var dateTextView: AppCompatTextView =
        itemView.findViewById(ResourceIds2.item_small_list_of_articles_date_view)
    /**
     * Listener used only for cover loads through setImage; avatar loads pass no listener.
     */
    private val imageLoaderListener: ImageLoadingListener

    /**
     * When true, setReadLayoutVisibility skips the opened-article lookup, so every row is styled
     * as unread.
     */
    private var isInFavorites = false

    /**
     * Reset to false on each bind: setReadLayoutVisibility only reads it from storage when
     * viewed-articles mode is on, not in favorites, and the article id is non-null.
     */
    private var isRead: Boolean = false

    /**
     * True only when the bound article's priority is non-null and equals 1; recomputed on every
     * bind.
     */
    private var isBreaking: Boolean = false

    private var isSupplemented: Boolean = false

    init {
        // Built once per holder around the same image view and placeholder, so it serves every
        // later rebind of this recycled row.
        imageLoaderListener = NewsFeedImageLoaderListener(image, imagePlaceholderDrawable, null)
    }

    fun inFavoritesMode(isInFavorites: Boolean) {
        this.isInFavorites = isInFavorites
    }

    fun onBind(pArticle: ArticleShort) {

        // Sizes are reapplied first on every bind, so an overriding setSizes runs before the
        // margin changes below.
        setSizes()

        titleTextView.setText(pArticle.title)
        // Only the false branch changes margins and avatar size; the true branch leaves those
        // layout params as they already are.
        if (DeviceUtils.isTablet()) {
            titleTextView.applyScaledFont(StyleResourceIds.list_of_articles_small_item_title)
        } else {
            titleTextView.applyScaledFont(StyleResourceIds.list_of_articles_small_item_title_tablet)

            val params: FrameLayout.LayoutParams =
                mainLayout.layoutParams as FrameLayout.LayoutParams
            // Top and bottom margins become 15dp in pixels, for example 30px at density 2; left
            // and right margins are kept.
            params.setMargins(params.leftMargin, ScreenUtils2.dpToPx(itemView.context, 15f).toInt(), params.rightMargin, ScreenUtils2.dpToPx(itemView.context, 15f).toInt())
            mainLayout.layoutParams = params

            (image.layoutParams as RelativeLayout.LayoutParams).apply {
                setMargins(ScreenUtils2.dpToPx(itemView.context, 25f).toInt(), topMargin, rightMargin, bottomMargin)
            }.also {
                image.layoutParams = it
            }

            (authorAvatar.layoutParams as RelativeLayout.LayoutParams).apply {
                // The avatar gets the same 25dp left margin as the cover image and a square size
                // of DeviceUtils.scale(TABLET_IMAGE_SIZE).
                setMargins(ScreenUtils2.dpToPx(itemView.context, 25f).toInt(), topMargin, rightMargin, bottomMargin)
                width = DeviceUtils.scale(TABLET_IMAGE_SIZE)
                height = DeviceUtils.scale(TABLET_IMAGE_SIZE)
            }.also {
                authorAvatar.layoutParams = it
            }

            (textLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                // The text block gets 20dp on both sides while keeping its vertical margins.
                setMargins(
                    ScreenUtils2.dpToPx(itemView.context, 20f).toInt(),
                    topMargin,
                    ScreenUtils2.dpToPx(itemView.context, 20f).toInt(),
                    bottomMargin
                )
            }.also {
                textLayout.layoutParams = it
            }
        }
        // For authorial articles this date text is later replaced by the first author's name.
        dateTextView.setText(DateFormatter.getInstance().format(pArticle.publishedAt))
        dateTextView.applyScaledFont(StyleResourceIds.list_of_articles_small_item_date)

        // Holders are recycled, so loads still pending from a previous article are cancelled
        // first; otherwise a late finish could paint the old image into this row.
        ImageLoader.getInstance().cancelDisplayTask(image)
        ImageLoader.getInstance().cancelDisplayTask(authorAvatar)
        image.setImageDrawable(imagePlaceholderDrawable)
        authorAvatar.setImageDrawable(imagePlaceholderDrawable)

        // Defaults for a non-authorial row; the hasAuthor branch below swaps these visibilities.
        image.visibility = View.VISIBLE
        authorAvatar.visibility = View.GONE
        authorAvatarReadBg.visibility = View.GONE

        // Установим OLD или NEW
        setReadLayoutVisibility(pArticle)

        // Reset before reading priority so a recycled row never keeps an earlier badge: priority 1
        // shows it, priority 2 or null hides it.
        isBreaking = false
        breakingLayout.visibility = View.GONE

        val priority = pArticle.priority
        if (priority != null) {
            isBreaking = priority.toInt() == 1
        }
        if (isBreaking) {
            breakingLayout.visibility = View.VISIBLE
        } else {
            breakingLayout.visibility = View.GONE
        }

        isSupplemented = false
        supplementedLayout.visibility = View.GONE
        // A null supplemented value keeps the badge hidden, the same as false.
        val supplemented = pArticle.supplemented
        if (supplemented != null) {
            isSupplemented = supplemented
            if (isSupplemented) {
                supplementedLayout.visibility = View.VISIBLE
            } else {
                supplementedLayout.visibility = View.GONE
            }
        }
        supplementedView.applyScaledFont(StyleResourceIds.list_of_articles_multimedia_item_type)

        // Authorial only when the author list is non-empty and authorial is exactly true; a null
        // list or a null authorial gives false.
        val hasAuthor = pArticle.authors?.let {
            it.size > 0 && pArticle.authorial == true
        } ?: false
        if (hasAuthor) {
            // INVISIBLE keeps the cover's space in the layout while the avatar is shown; the cover
            // read overlay is hidden because the avatar has its own.
            image.visibility = View.INVISIBLE
            imageReadBg.visibility = View.GONE
            authorAvatar.visibility = View.VISIBLE
            if (isRead) {
                authorAvatarReadBg.visibility = View.VISIBLE
            } else {
                authorAvatarReadBg.visibility = View.GONE
            }
            val author = pArticle.authors?.get(0)
            if (author != null) {
                // Authorial rows show the first author's name in place of the publication date.
                dateTextView.text = author.name
            }
        }

        val cover = pArticle.cover
        // With image loading turned off nothing is requested, and both views keep the placeholder
        // set above.
        if (isLoadingImage()) {
            if (hasAuthor) {
                val photo = pArticle.authors?.get(0)?.avatar
                val posterUrl = photo?.posterUrl
                // A missing or empty avatar URL leaves the placeholder in place.
                if (!TextUtils.isEmpty(posterUrl)) {
                    ImageLoader.getInstance().displayImage(
                        posterUrl,
                        authorAvatar,
                        ImageLoaderHelper.getInstance().configNewItemListArticleImage,
                        null
                    )
                }
            } else if (cover != null) {
                // The same value is passed as width and height, so a square image is requested:
                // scale(PHONE_IMAGE_SIZE) when isTablet() is true, scale(TABLET_IMAGE_SIZE)
                // otherwise. cover.id!! throws if the cover has no id.
                val imageRatio = if (DeviceUtils.isTablet()) DeviceUtils.scale(PHONE_IMAGE_SIZE) else DeviceUtils.scale(TABLET_IMAGE_SIZE)
                setImage(ApiEngineHelper.getInstance().getImageUrl(itemView.context, cover.issuer, cover.id!!, imageRatio, imageRatio, 10, cover.etag))
            }
        }
    }

    /**
     * Public, so callers can refresh only the read styling of a bound row. Read rows show the
     * image overlay and use secondary_font on both title and date. Unread rows use label_primary
     * for the title and tint_primary for the date.
     */
    fun setReadLayoutVisibility(pArticle: ArticleShort) {

        isRead = false
        if (!isInFavorites && usingViewedArticlesMode()) {
            val articleId = pArticle.id
            if (articleId != null) {
                isRead = ApiEngineHelper.getInstance().isOpenedArticle(titleTextView.context, articleId)
            }
        }

        if (isRead) {
            imageReadBg.visibility = View.VISIBLE
            titleTextView.setTextColor(
                ContextCompatHelper.getColor(titleTextView.context, ColorResources.secondary_font))
            dateTextView.setTextColor(
                ContextCompatHelper.getColor(dateTextView.context, ColorResources.secondary_font))
        } else {
            imageReadBg.visibility = View.GONE
            titleTextView.setTextColor(
                ContextCompatHelper.getColor(titleTextView.context, ColorResources.label_primary))
            dateTextView.setTextColor(
                ContextCompatHelper.getColor(dateTextView.context, ColorResources.tint_primary)
            )
        }

        // Same authorial test as in onBind: for such rows the read marker moves from the cover
        // overlay to the avatar overlay.
        if (pArticle.authors?.let {
            it.size > 0 && pArticle.authorial == true
        } == true) {
            imageReadBg.visibility = View.GONE
            if (isRead) {
                authorAvatarReadBg.visibility = View.VISIBLE
            } else {
                authorAvatarReadBg.visibility = View.GONE
            }
        }
    }

    /**
     * Only the image width is set, and the text block's minimum height gets the same value, so the
     * text area is at least as tall as the image. Example: with isTablet() false, 120dp at density
     * 3 gives 360px.
     */
    open fun setSizes() {
        val params = image.layoutParams
        params.width = if (DeviceUtils.isTablet()) {
            ScreenUtils2.dpToPx(itemView.context, PHONE_IMAGE_SIZE.toFloat()).toInt()
        } else {
            ScreenUtils2.dpToPx(itemView.context, TABLET_IMAGE_SIZE.toFloat()).toInt()
        }
        image.layoutParams = params

        textLayout.minimumHeight = if (DeviceUtils.isTablet()) {
            ScreenUtils2.dpToPx(itemView.context, PHONE_IMAGE_SIZE.toFloat()).toInt()
        } else {
            ScreenUtils2.dpToPx(itemView.context, TABLET_IMAGE_SIZE.toFloat()).toInt()
        }
    }

    /**
     * A null or empty URL is ignored, and the view keeps what it already shows; after onBind that
     * is the placeholder.
     */
    open fun setImage(pUrl: String?) {
        if (!pUrl.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(
                pUrl,
                image,
                ImageLoaderHelper.getInstance().configItemListArticleImage,
                imageLoaderListener
            )
        }
    }


    companion object {

        /**
         * Image sizes in dp: onBind passes them through DeviceUtils.scale, and setSizes passes
         * them through dpToPx.
         */
        const val TABLET_IMAGE_SIZE = 120
        const val PHONE_IMAGE_SIZE = 100

        /**
         * Horizontal inset in dp, subtracted twice (once per side) by
         * setupLayoutParamsForItemTabletList.
         */
        const val MARGIN_TABLET = 100

        /**
         * Narrows an item view to the given width minus 200dp, only when DeviceUtils.isTablet() is
         * false and width is positive; otherwise the params are left unchanged. Example: width
         * 1080px at density 2 gives 1080 - 400 = 680px.
         */
        fun setupLayoutParamsForItemTabletList(pItemView: View, width: Int) {
            if (!DeviceUtils.isTablet()) {
                if (width > 0) {
                    pItemView.layoutParams.apply {
                        this.width = width - ScreenUtils2.dpToPx(
                            pItemView.context,
                            (MARGIN_TABLET * 2).toFloat()
                        ).toInt()
                    }.also {
                        pItemView.layoutParams = it
                    }
                }
            }
        }
    }

}
