/*
 * Binds one embedded social post body item to a list row, showing the author's name, nickname,
 * avatar and verified mark, the caption, the publish date, an optional quoted reply block and the
 * post's media. The constructor looks up every view once, attaches three reusable click listeners
 * and, on phones, reshapes the pager. onBind then writes the current item's URLs into those
 * listeners and switches view visibility for each case. Media appear either as one preview image
 * loaded through ImageLoader or, when there are several, as a swipeable pager with a page
 * indicator built by setupPager. A companion field holds the preview size shared by all instances,
 * and setupScheme applies scaled fonts to the text views.
 */
package ru.belrolia.reader5.holder.article

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.BaseViewHolder2
import com.DeviceUtils
import com.DimenRes
import com.DrawableIds2
import com.OpenLinkClickListener
import com.PageChangeIndicatorListener
import com.ResourceIds2
import com.StyleResourceIds
import com.nostra13.universalimageloader.core.ImageLoader
import com.rd.PageIndicatorView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.belrolia.reader4.data.article.body.ExternalTwBodyItem
import ru.belrolia.reader4.ui.view.SizedViewPager
import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter
import ru.belrolia.reader5.listener.ArticleExternalGeneralItemOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

/**
 * Instances are reused across binds, so every view state and listener URL that onBind touches is
 * set on each call, in both the empty and the filled case, to avoid showing a previous item's
 * data.
 */
class ArticleExternalTwItemHolder(itemView: View) :
    BaseViewHolder2(itemView) {
    /**
     * Last bound item; setupPager reads it, so onBind must assign it before calling setupPager.
     */
    private var mData: ExternalTwBodyItem? = null
    private val mediaButton: FrameLayout = itemView.findViewById(ResourceIds2.item_external_tw_body_button_view_frame_layout)
    private val imageBody: RoundedImageView = itemView.findViewById(ResourceIds2.item_external_tw_body_preview_image_view)
    private val imageProfile: ImageView = itemView.findViewById(ResourceIds2.item_external_tw_body_author_image_view)
    private val imageTw: ImageView = itemView.findViewById(ResourceIds2.item_external_tw_body_tw_button_view)

    /**
     * The caption, the reply block, the preview image and, through the adapter's setListener, the
     * pager pages all share this listener; onBind points it at the item's url.
     */
    private val mListener: ArticleExternalGeneralItemOnClickListener = ArticleExternalGeneralItemOnClickListener()
    private val mOpenTw: OpenLinkClickListener = OpenLinkClickListener()
    /**
     * Shared by the name, nickname and avatar views, so all three open the same profile URL.
     */
    private val mOpenTwProfile: OpenLinkClickListener = OpenLinkClickListener()
    private val verified: View = itemView.findViewById(ResourceIds2.item_external_tw_body_profile_verified_image_view)
    private val profileSpace: View = itemView.findViewById(ResourceIds2.item_external_tw_body_profile_space)

    private val pagerGroup: View = itemView.findViewById(ResourceIds2.item_external_pager_group)
    private val singleImageGroup: View = itemView.findViewById(ResourceIds2.item_external_tw_body_background_layout)
    private val pager: SizedViewPager = itemView.findViewById(ResourceIds2.item_external_viewpager)
    private val indicatorView: PageIndicatorView = itemView.findViewById(ResourceIds2.item_external_page_indicator)
    /**
     * One listener instance per holder lets setupPager remove it before re-adding it.
     */
    private val pageChangeListener = PageChangeIndicatorListener(indicatorView)

    private val replyGroup: View = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_group)
    private val replyImageProfile: ImageView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_author_image_view)
    private val replyVerified: View = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_profile_verified_image_view)

    private val caption: TextView = itemView.findViewById(ResourceIds2.item_external_tw_body_caption_text_view)
    private val userNickName: TextView = itemView.findViewById(ResourceIds2.item_external_tw_body_profile_nickname_text_view)
    private val userName: TextView = itemView.findViewById(ResourceIds2.item_external_tw_body_profile_name_text_view)
    private val datetime: TextView = itemView.findViewById(ResourceIds2.item_external_tw_body_datetime_text_view)

    private val replyCaption: TextView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_caption_text_view)
    private val replyDatetime: TextView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_date_text_view)
    private val replyUserNickName: TextView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_profile_nickname_text_view)
    private val replyUserName: TextView = itemView.findViewById(ResourceIds2.item_external_tw_body_in_reply_profile_name_text_view)

    init {
        mediaButton.visibility = View.INVISIBLE

        userName.setOnClickListener(mOpenTwProfile)
        userNickName.setOnClickListener(mOpenTwProfile)
        imageProfile.setOnClickListener(mOpenTwProfile)
        caption.setOnClickListener(mListener)
        imageTw.setOnClickListener(mOpenTw)
        replyGroup.setOnClickListener(mListener)
        imageBody.setOnClickListener(mListener)
        // The size is computed by the first holder created and reused by every later one, because
        // it lives in the companion object.
        if (sSizeImage == 0) {
            sSizeImage = DeviceUtils.dpToPx(320)
        }

        // Only phones get the 2:6 pager aspect ratio and 18 dp side margins; on tablets the
        // layout's own values stay in place.
        if (!DeviceUtils.isTablet()) {
            pager!!.setRequiredAspectRation(2.0 / 6.0)
            val params = pager!!.layoutParams as RelativeLayout.LayoutParams
            params.leftMargin = DeviceUtils.convertDpToPx(18)
            params.rightMargin = params.leftMargin
            pager!!.layoutParams = params
        }
    }

    /**
     * The argument is treated as seconds and multiplied by 1000, so 1500 becomes 1 500 000 ms.
     * Zero yields null, which leaves the date view without text. The date is written with a
     * Russian locale and a full month name.
     */
    private fun getTwitterItemFormatDate(milliseconds: Long): String? {
        return if (milliseconds == 0L) {
            null
        } else SimpleDateFormat("d MMMM yyyy", Locale("ru", "RU")).format(Date(milliseconds * 1000))
    }

    private fun setupPager() {
        // onBind only calls this when there is more than one media item, but the null check keeps
        // the later non-null assertions from throwing.
        if (mData!!.medias == null) return

        // A new adapter is built on each bind, so no pages carry over from the previously bound
        // item.
        val adapter = ExternalMediaPagerAdapter(itemView.context, mData!!.medias!!)
        adapter.setTwitterPager()
        pager.adapter = adapter
        adapter.setListener(mListener)
        pager.currentItem = 0
        adapter.notifyDataSetChanged()

        // On phones an odd media count above one is reduced by one for the indicator: 3 items give
        // 2 dots, 5 give 4, while 4 stays 4. On tablets the indicator always shows the full count.
        val size = if (!DeviceUtils.isTablet() &&
            mData!!.medias != null &&
            mData!!.medias!!.isNotEmpty() &&
            mData!!.medias!!.size % 2 != 0 &&
            mData!!.medias!!.size > 1
        ) mData!!.medias!!.size - 1
        else mData!!.medias!!.size

        indicatorView.apply {
            setCount(size)
            // The one page listener is re-added on every setupPager call, so a rebound holder
            // carries a single listener on the pager.
            this@ArticleExternalTwItemHolder.pager.removeOnPageChangeListener(pageChangeListener)
            this@ArticleExternalTwItemHolder.pager.addOnPageChangeListener(pageChangeListener)
            this.setSelection(this@ArticleExternalTwItemHolder.pager.currentItem)
        }
    }

    /**
     * Fills every view from pData. It reads the image-loading setting once, so avatars and the
     * preview follow the same choice within one bind.
     */
    fun onBind(pData: ExternalTwBodyItem) {
        mData = pData

        val showImages = isLoadingImage
        val showProfile = showImages

        if (TextUtils.isEmpty(mData!!.text)) {
            caption.visibility = View.GONE
        } else {
            caption.visibility = View.VISIBLE
            caption.text = mData!!.text
        }

        // The reply block appears only when the reply user name, text and nickname are all
        // non-empty and the reply timestamp is positive; if any one is missing, the whole block is
        // hidden.
        if (TextUtils.isEmpty(mData!!.replyToUserName) ||
            TextUtils.isEmpty(mData!!.replyToText) ||
            TextUtils.isEmpty(mData!!.replyToUserNickname) ||
            mData!!.replyToPublishedAt <= 0
        ) {
            replyGroup.visibility = View.GONE
        } else {
            replyGroup.visibility = View.VISIBLE
            replyCaption.text = mData!!.replyToText
            replyDatetime.text = getTwitterItemFormatDate(mData!!.replyToPublishedAt)
            replyUserNickName.text = "@${mData!!.replyToUserNickname}"
            replyUserName.setText(mData!!.replyToUserName)

            if (showProfile) {
                if (!TextUtils.isEmpty(mData!!.replyToUserAvatarUrl)) {
                    // The placeholder is set as the background so it shows behind the avatar until
                    // the loaded image covers it.
                    replyImageProfile.setBackgroundResource(DrawableIds2.ic_author_placeholder)
                    ImageLoader.getInstance().displayImage(
                        mData!!.replyToUserAvatarUrl,
                        replyImageProfile,
                        ImageLoaderHelper.getInstance().getConfigAuthorItemListArticleImage()
                    )
                } else {
                    // Without an avatar URL the background is cleared and the placeholder becomes
                    // the image itself, so it is not drawn twice.
                    replyImageProfile.background = null
                    replyImageProfile.setImageResource(DrawableIds2.ic_author_placeholder)
                }
            } else {
                replyImageProfile.background = null
                replyImageProfile.setImageResource(DrawableIds2.ic_author_placeholder)
            }

            replyVerified.visibility = if (mData!!.isReplyToUserIsVerified) View.VISIBLE else View.INVISIBLE
        }

        // INVISIBLE rather than GONE keeps the mark's space, so the name row does not shift
        // between verified and unverified authors.
        verified.visibility = if (mData!!.isUserVerified) View.VISIBLE else View.INVISIBLE
        datetime.text = getTwitterItemFormatDate(mData!!.publishedAt)

        // The spacer takes the nickname's place when the nickname is empty, so exactly one of the
        // two is visible.
        if (TextUtils.isEmpty(mData!!.userNickname)) {
            userNickName.visibility = View.GONE
            profileSpace.visibility = View.VISIBLE
        } else {
            userNickName.visibility = View.VISIBLE
            profileSpace.visibility = View.GONE
            userNickName.text = "@${mData!!.userNickname}"
        }

        if (TextUtils.isEmpty(mData!!.userName)) {
            userName.visibility = View.GONE
        } else {
            userName.visibility = View.VISIBLE
            userName.text = mData!!.userName
        }

        imageBody.roundedCorners = 12
        imageBody.setCornerRadius(ctx.resources.getDimensionPixelSize(DimenRes.corner_radius_img_best))
        imageBody.visibility = View.VISIBLE

        // Empty URLs are passed as null, which also clears any URL left over from an earlier bind.
        if (TextUtils.isEmpty(mData!!.url)) {
            mListener.setUrl(null)
        } else {
            mListener.setUrl(mData!!.url)
        }

        if (TextUtils.isEmpty(mData!!.originUrl)) {
            mOpenTw.setUrl(null)
        } else {
            mOpenTw.setUrl(mData!!.originUrl)
        }

        if (TextUtils.isEmpty(mData!!.userProfileUrl)) {
            mOpenTwProfile.setUrl(null)
        } else {
            mOpenTwProfile.setUrl(mData!!.userProfileUrl)
        }
        val w: Int
        val h: Int
        // If either poster dimension is zero, a 3:2 box of height sSizeImage is used instead; for
        // example, sSizeImage 640 gives h 640 and w 960.
        if (mData!!.posterWidth != 0 && mData!!.posterHeight != 0) {
            w = mData!!.posterWidth
            h = mData!!.posterHeight
        } else {
            h = sSizeImage
            w = (h / 2.0 * 3).toInt()
        }
        // The preview's aspect ratio is the first returned value divided by the second, computed
        // in floating point so it is not truncated.
        val sizes = DeviceUtils.getScaledDimension(w, h, sSizeImage)
        imageBody.ratio = sizes[0] / sizes[1].toDouble()
        var needInit = false
        // With no media, both media areas are hidden. With zero or one item, the single preview is
        // used. With more, the pager is used. Only the single-preview case sets needInit, so only
        // that case loads imageBody.
        if (mData!!.medias == null) {
            pagerGroup.visibility = View.GONE
            singleImageGroup.visibility = View.GONE
        } else if (mData!!.medias!!.size <= 1) { // single-image like regular image
            pagerGroup.visibility = View.GONE
            singleImageGroup.visibility = View.VISIBLE
            needInit = true
        } else {
            pagerGroup.visibility = View.VISIBLE
            singleImageGroup.visibility = View.GONE
            setupPager()
        }

        // media of type 20 is shown by its poster
        val imgUrl = if (needInit && mData!!.medias != null && mData!!.medias!!.isNotEmpty() && mData!!.medias!![0] != null) {
            if (mData!!.medias!![0].type != 20) mData!!.medias!![0].sourceUrl else mData!!.medias!![0].posterUrl
        } else null

        // The image is loaded only when images are enabled, so with loading off the preview view
        // stays visible but its bitmap is cleared.
        if (needInit && !showImages) {
            // Cancelling any pending load stops an earlier request from filling the view after the
            // bitmap has been cleared.
            ImageLoader.getInstance().cancelDisplayTask(imageBody)
            imageBody.setImageDrawable(null)
        }
        if (needInit && showImages) {
            // A new listener is built per bind, so it carries the current URL and size.
            val imageLoadingListener = ExternalImageLoadingListener(
                CornerType.NoneRounded,
                imgUrl,
                sSizeImage,
                1,
                1
            )
            // isWideImage is true when the height exceeds the width, and false for square or
            // landscape sizes.
            val isWideImage = if (w >= h) false else true
            ImageLoader.getInstance().displayImage(
                imgUrl,
                imageBody,
                ImageLoaderHelper.getInstance().getConfigInjectImage(isWideImage),
                imageLoadingListener
            )
        }

        // The avatar stays visible in both branches; only the source changes, either the loaded
        // image over a placeholder background or the placeholder alone.
        if (showProfile && !TextUtils.isEmpty(mData!!.userAvatarUrl)) {
            imageProfile.visibility = View.VISIBLE
            imageProfile.setBackgroundResource(DrawableIds2.ic_author_placeholder)
            ImageLoader.getInstance().displayImage(
                mData!!.userAvatarUrl,
                imageProfile,
                ImageLoaderHelper.getInstance().roundedAvatarImage
            )
        } else {
            imageProfile.background = null
            imageProfile.setImageResource(DrawableIds2.ic_author_placeholder)
            imageProfile.visibility = View.VISIBLE
        }
    }

    /**
     * Caption and date views of both the post and the reply get scaled fonts, with the two date
     * views sharing one style.
     */
    override fun setupScheme() {
        caption.applyScaledFont(StyleResourceIds.social_text_r)
        datetime.applyScaledFont(StyleResourceIds.social_date_m)
        replyCaption.applyScaledFont(StyleResourceIds.social_reply_r)
        replyDatetime.applyScaledFont(StyleResourceIds.social_date_m)
    }

    companion object {
        private val TAG = ArticleExternalTwItemHolder::class.java.simpleName
        /**
         * Zero means not yet computed; the first constructor call replaces it with 320 dp in
         * pixels.
         */
        private var sSizeImage = 0
    }
}
