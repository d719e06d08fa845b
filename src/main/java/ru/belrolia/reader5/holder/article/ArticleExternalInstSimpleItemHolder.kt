/*
 * Binds one embedded Instagram post inside an article to a list item view: caption, location,
 * nickname, avatar, and either a single preview image or a paged gallery of several media. The
 * constructor looks up the views once and attaches three reusable link listeners and a play button
 * handler. onBind stores the post in mData, pushes its URLs into those listeners, picks the
 * single-image or pager layout, starts image loading and finally calls setupScheme for theme
 * styling. The click handlers read mData later, so they rely on onBind having run first, and
 * sSizeImage is shared by every holder instance.
 */
package ru.belrolia.reader5.holder.article

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import ru.belrolia.reader5.settings.applyScaledFont

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import com.ActivityUtils2
import com.BaseViewHolder2
import com.ContextCompatHelper
import com.DeviceUtils
import com.DimenRes
import com.DrawableIds2
import com.OpenLinkClickListener
import com.PageChangeIndicatorListener
import com.ResourceIds2
import com.StyleResourceIds
import com.nostra13.universalimageloader.core.ImageLoader
import com.rd.PageIndicatorView

import java.util.ArrayList

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ExternalInstagramBodyItem
import ru.belrolia.reader4.ui.view.SizedViewPager
import ru.belrolia.reader5.adapter.ExternalMediaPagerAdapter
import ru.belrolia.reader5.listener.ArticleExternalGeneralItemOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.reader5.util.customtabs.openUrlInCustomTab
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.riadata.core.model.Media

/**
 * Элемент в тексте, который ссылается на инстаграм и имеет одну картинку в предпросмотре.
 * Например пост в инстаграм, который содержит текст, изображение аватарки и профиля и плюс стандартные линки просмотра.
 */
class ArticleExternalInstSimpleItemHolder(itemView: View) : BaseViewHolder2(itemView) {
    /**
     * Set only by onBind; the play button and pager gallery handlers read it at click time, so a
     * click before the first bind would hit an uninitialized lateinit property.
     */
    private lateinit var mData: ExternalInstagramBodyItem
    private val mediaButton = itemView.findViewById(ResourceIds2.item_external_inst_simple_body_button_view_frame_layout) as FrameLayout
    private val imageBody = itemView.findViewById(ResourceIds2.item_external_inst_simple_body_preview_image_view) as RoundedImageView
    private val imageProfile = itemView.findViewById(ResourceIds2.item_external_inst_simple_body_author_image_view) as ImageView
    internal val imageInstagram = itemView.findViewById(ResourceIds2.item_external_inst_simple_body_inst_button_view) as ImageView
    /**
     * These listeners live as long as the holder and are reused on every bind; onBind resets their
     * URLs each time, so a recycled holder never keeps the previous post's links.
     */
    private val mListener = ArticleExternalGeneralItemOnClickListener()
    private val mOpenInst = OpenLinkClickListener()
    /**
     * Shared by the location, nickname and avatar views, so all three open the same profile URL.
     */
    private val mOpenInstProfile = OpenLinkClickListener()
    private val caption = itemView.findViewById(ResourceIds2.item_external_inst_simple_body_caption_text_view) as TextView
    private val locationName = itemView.findViewById(ResourceIds2.item_external_inst_simple_body_profile_location_text_view) as TextView
    private val userNickname = itemView.findViewById(ResourceIds2.item_external_inst_simple_body_profile_name_text_view) as TextView
    private val profileSpace = itemView.findViewById(ResourceIds2.item_external_inst_simple_body_profile_space) as Space

    /**
     * pagerGroup and singleImageGroup are switched as a pair in onBind, so only one of them is
     * visible at a time.
     */
    private val pagerGroup = itemView.findViewById<View>(ResourceIds2.item_external_pager_group)
    private val singleImageGroup = itemView.findViewById<View>(ResourceIds2.item_external_inst_simple_body_background_layout)

    private val pager = itemView.findViewById(ResourceIds2.item_external_viewpager) as SizedViewPager

    private val indicatorView = itemView.findViewById(ResourceIds2.item_external_page_indicator) as PageIndicatorView
    /**
     * Kept as one instance per holder so that setupPager can remove exactly this listener before
     * adding it again.
     */
    private val pageChangeListener = PageChangeIndicatorListener(indicatorView)

    companion object {
        /** Тэг для логов.                                                                  */
        private val TAG = ArticleExternalInstSimpleItemHolder::class.java.simpleName
        /** Максимальный размер одной стороны изображения, в остальном оригинальный сайз.   */
        private var sSizeImage = 0
    }

    init {
        mediaButton.background = ContextCompatHelper.getDrawable(ctx, DrawableIds2.article_type_video_white)
        imageInstagram.setOnClickListener(mOpenInst)
        caption.setOnClickListener(mListener)
        locationName.setOnClickListener(mOpenInstProfile)
        userNickname.setOnClickListener(mOpenInstProfile)
        imageProfile.setOnClickListener(mOpenInstProfile)
        // The button is forced to GONE here; onBind makes it VISIBLE for a video and hides it
        // again for any other item.
        mediaButton.visibility = View.INVISIBLE
        mediaButton.isClickable = true
        mediaButton.visibility = View.GONE
        mediaButton.setOnClickListener { openInstagramVideo() }

        // The shared size is converted from 320 dp only by the first holder; later holders reuse
        // that pixel value.
        if (sSizeImage == 0) {
            sSizeImage = DeviceUtils.dpToPx(320)
        }

        // Only on phones does the pager get the 1/3 value and 18 dp side margins; tablets keep the
        // values from the layout.
        if (!DeviceUtils.isTablet()) {
            pager.setRequiredAspectRation(1.0 / 3.0)
            val plv = pager.layoutParams as RelativeLayout.LayoutParams
            plv.leftMargin = DeviceUtils.convertDpToPx(18)
            plv.rightMargin = plv.leftMargin
            pager.layoutParams = plv
        }
    }

    /**
     * Uses only the first media. An empty source URL does nothing; otherwise it tries an external
     * player, and falls back to a Custom Tab when no app can handle the intent or starting it
     * throws.
     */
    private fun openInstagramVideo() {
        val media = mData.medias!![0]!!
        if (media.sourceUrl!!.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW)
            // The activity is started from the application context rather than an activity, which
            // requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(Uri.parse(media.sourceUrl!!), "video/*")

            if (IntentHelper.isCallable(ReaderApp.getInstance(), intent)) {
                try {
                    ReaderApp.getInstance().applicationContext.startActivity(intent)
                    // Returning here keeps the Custom Tab fallback below for the cases where the
                    // external player could not be started.
                    return
                } catch (ignore: Exception) {

                }
            }

            // Если есть активность в которой Custom Tabs отображаем её.
            ActivityUtils2.findActivity(itemView.context)?.let {
                // If no activity can be found from the item view's context, nothing is opened.
                val url = media.sourceUrl!!
                openUrlInCustomTab(url, it)
            }
        }
    }

    private fun setupPager() {
        if (mData.medias == null) return
        // A new adapter is built on every bind, so the pager always shows the current post's
        // medias and not those of a recycled one.
        val adapterPager = ExternalMediaPagerAdapter(itemView.context, mData.medias!!)
        adapterPager.setInstagramPager()
        pager.adapter = adapterPager
        adapterPager.setListener(View.OnClickListener {
            val medias = ArrayList<Media>()
            for (md in mData.medias!!) {
                // The gallery only needs the source URL, so the other Media fields are left empty
                // or zero; it opens at the page the user is currently viewing.
                medias.add(Media("", "", "", md.sourceUrl, 0, "", "", "", "", 0, 0, ""))
            }
            ActivityUtils2.openGallery(imageBody.context, medias, pager.currentItem)
        })
        pager.currentItem = 0
        adapterPager.notifyDataSetChanged()

        var numberOfPages = mData.medias!!.size

        // On phones an odd count above one loses a page from the indicator: 5 medias give 4 dots
        // and 3 give 2. Even counts, a single media and tablets keep the full size.
        if (!DeviceUtils.isTablet() && mData.medias!!.isNotEmpty() && mData.medias!!.size % 2 != 0 && mData.medias!!.size > 1) {
            numberOfPages = mData.medias!!.size - 1
        }

        indicatorView.count = numberOfPages
        // The one page-change listener is re-added, so a recycled holder does not accumulate
        // them; the selection is set afterwards because setting currentItem above does not move
        // the indicator.
        pager.removeOnPageChangeListener(pageChangeListener)
        pager.addOnPageChangeListener(pageChangeListener)
        indicatorView.selection = pager.currentItem
    }

    /**
     * Связывание данных.
     */
    fun onBind(pData: ExternalInstagramBodyItem) {
        mData = pData
        // This setting defaults to true, and in this method it only decides whether the avatar is
        // downloaded.
        val loadingImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true)
        // Remembered because the corner treatment of the preview image further down depends on it.
        val captionVisible: Boolean
        if (TextUtils.isEmpty(mData.captionText)) {
            captionVisible = false
            caption.visibility = View.GONE
        } else {
            captionVisible = true
            caption.visibility = View.VISIBLE
            caption.text = mData.captionText
        }
        if (TextUtils.isEmpty(mData.locationName)) {
            locationName.visibility = View.GONE
            // profileSpace takes the place of the missing location line, and it is hidden again
            // when a location is present.
            profileSpace.visibility = View.VISIBLE
        } else {
            locationName.visibility = View.VISIBLE
            profileSpace.visibility = View.GONE
            locationName.text = mData.locationName
        }
        if (TextUtils.isEmpty(mData.userNickname)) {
            userNickname.visibility = View.GONE
        } else {
            userNickname.visibility = View.VISIBLE
            userNickname.text = mData.userNickname
        }
        // Это изменение позволяет сделать углы изображения
        // квадратными, если текст заполнен.
        if (captionVisible) {
            imageBody.setCornerRadius(0)
            imageBody.setRoundedCorners(0)
        } else {
            imageBody.setRoundedCorners(12)
            imageBody.setCornerRadius(ctx.resources.getDimensionPixelSize(DimenRes.corner_radius_img_best))
        }
        // An empty or null URL is passed on as null, which clears any link left from an earlier
        // bind.
        if (TextUtils.isEmpty(mData.url)) {
            mListener.setUrl(null)
        } else {
            mListener.setUrl(mData.url)
        }
        if (TextUtils.isEmpty(mData.originUrl)) {
            mOpenInst.setUrl(null)
        } else {
            mOpenInst.setUrl(mData.originUrl)
        }
        if (TextUtils.isEmpty(mData.userProfileUrl)) {
            mOpenInstProfile.setUrl(null)
        } else {
            mOpenInstProfile.setUrl(mData.userProfileUrl)
        }
        // Отображение кнопки воспроизведения для видео (тип 20).
        if (pData.medias?.firstOrNull()?.type == 20) {
            mediaButton.visibility = View.VISIBLE
        } else {
            mediaButton.visibility = View.GONE
        }
        imageBody.visibility = View.VISIBLE
        // The handler is replaced on every bind and captures this pData. With no media it does
        // nothing, type 20 goes to openInstagramVideo, and any other type opens a one-item
        // gallery.
        imageBody.setOnClickListener {
            if (pData.medias?.firstOrNull() == null) return@setOnClickListener
            if (pData.medias!![0]!!.type == 20) {
                openInstagramVideo()
            } else {
                val mediasGallery = ArrayList<Media>()
                mediasGallery.add(Media("", "", "", pData.medias!![0].sourceUrl, 0, "", "", "", "", 0, 0, ""))
                ActivityUtils2.openGallery(imageBody.context, mediasGallery, 0)
            }
        }
        // Инициализировать размеры через указанные параметры, либо из дефолтных параметров.

        val w = if (mData.posterWidth != 0 && mData.posterHeight != 0) mData.posterWidth else (sSizeImage.toDouble() / 2 * 3).toInt()
        val h = if (mData.posterWidth != 0 && mData.posterHeight != 0) mData.posterHeight else sSizeImage
        // Вычислить размеры с учётом максимально установленного.
        val arrBounds = DeviceUtils.getScaledDimension(w, h, sSizeImage)
        // Multiplying by 1.0 forces floating-point division, so that 1440 and 960 give 1.5 rather
        // than 1.
        val ratio = 1.0 * arrBounds[0] / arrBounds[1]
        imageBody.setRatio(ratio)

        // Если одно изображение - сразу ставим как одно. Иначе ставим как пейджер.
        var singleImage = false
        // A null list still shows the single-image group, but singleImage stays false, so no image
        // is loaded into it. Zero or one media uses the single image, and two or more use the
        // pager.
        if (mData.medias == null) {
            pagerGroup.visibility = View.GONE
            singleImageGroup.visibility = View.VISIBLE
            singleImage = false
        } else if (mData.medias!!.size <= 1) {
            pagerGroup.visibility = View.GONE
            singleImageGroup.visibility = View.VISIBLE
            singleImage = true
        } else {
            singleImage = false
            pagerGroup.visibility = View.VISIBLE
            singleImageGroup.visibility = View.GONE
            setupPager()
        }

        // Получение ссылки на изображение.
        val imageUrl = if (singleImage && (mData.medias != null && mData.medias!!.isNotEmpty()) && mData.medias!![0] != null) {
            if (mData.medias!![0].type != 20) mData.medias!![0].sourceUrl else mData.medias!![0].posterUrl
        } else {
            null
        }


        // Обработчик для дополнения скачивания.
        val listener = ExternalImageLoadingListener(CornerType.NoneRounded, imageUrl, sSizeImage, 1, 1)

        // Загрузка одиночного изображения.
        if (singleImage) {
            // The image config is chosen by whether the unscaled size is taller than wide (h > w),
            // not by the scaled bounds.
            ImageLoader.getInstance().displayImage(imageUrl, imageBody,
                    ImageLoaderHelper.getInstance().
                            getConfigInjectImage(h > w),
                    listener)
        }

        // Отображение изображения аватарки в зависимости от настроек.
        if (loadingImage && !TextUtils.isEmpty(mData.userAvatarUrl)) {
            imageProfile.visibility = View.VISIBLE
            ImageLoader.getInstance().displayImage(mData.userAvatarUrl,
                    imageProfile, ImageLoaderHelper.getInstance().roundedAvatarImage)
        } else {
            imageProfile.background = null
            imageProfile.setImageResource(DrawableIds2.ic_author_placeholder)
            imageProfile.visibility = View.VISIBLE
        }
        // Runs last, so the theme icon and scaled fonts are applied to views that already hold
        // this post's content.
        setupScheme()
    }

    /**
     * When the inherited mTheme is 0 the regular Instagram icon is used, and any other value
     * selects the white variant. After that, the scaled social text styles are applied to the
     * caption and the location.
     */
    override fun setupScheme() {
        val resId = if (mTheme == 0) DrawableIds2.instagram_icon else DrawableIds2.instagram_icon_white
        imageInstagram.setImageResource(resId)
        caption.applyScaledFont(StyleResourceIds.social_text_r)
        locationName.applyScaledFont(StyleResourceIds.social_mention_m)
    }
}
