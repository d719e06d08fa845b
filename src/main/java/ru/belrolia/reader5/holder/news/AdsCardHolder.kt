/*
 * Shows one native ad as a card in a news list or article. The constructor looks up every subview
 * once, and onBind resolves the ad and chooses backgrounds. displayControls then shows exactly one
 * of three ad containers (content, app install, media), or a stub, and binds the ad's assets into
 * it through NativeAdViewBinder. isInList is shared state that changes image sizing, media-ad
 * handling, ad fetching and styling, so setForListMode or setArticleMode must run before onBind
 * for that bind to use list behaviour.
 */
package ru.belrolia.reader5.holder.news

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.BaseViewHolder
import com.DisplayUtils
import com.ErrorLogger
import com.isDarkMode
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import ru.belrolia.reader.R
import ru.belrolia.reader4.banner.BannerAdManager
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.ui.quiz.getColor
import ru.belrolia.reader5.ui.quiz.getDrawable
import ru.belrolia.reader5.util.NewsAdapterAdsCache
import ru.belrolia.reader5.util.regular

class AdsCardHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Background images behind the content and install cards; they are nullable and every use goes
     * through ?., so onBind skips them when they are absent.
     */
    private var adsCardStubBgImageView: AppCompatImageView? = null
    private var adsCardInstallStubBgImageView: AppCompatImageView? = null
    private lateinit var stubView: View

    private lateinit var contentAdsView: NativeAdView
    private lateinit var contentSponsoredView: TextView
    private lateinit var contentAgeView: TextView
    /**
     * Overlay above the content image; in dark list mode onBind puts a frame drawable here.
     */
    private var contentMaskImageView: AppCompatImageView? = null
    private lateinit var contentImageView: MediaView
    private lateinit var contentTitleView: TextView
    private lateinit var contentBodyView: TextView
    private lateinit var contentDomainView: TextView
    private lateinit var contentWarningView: TextView

    private lateinit var installAdsView: NativeAdView
    private lateinit var installSponsoredView: TextView
    private lateinit var installAgeView: TextView
    private lateinit var installImageView: ImageView
    /**
     * Overlay above the install icon, used the same way as contentMaskImageView, and also for any
     * ad whose type is not CONTENT.
     */
    private var installMaskImageView: AppCompatImageView? = null
    private lateinit var installTitleView: TextView
    private lateinit var installBodyView: TextView
    private lateinit var installButtonView: Button
    private lateinit var installWarningView: TextView

    /**
     * Container and media view for MEDIA ads; if mediaAdsView is null, the MEDIA branch of
     * displayControls binds nothing and leaves the visibilities unchanged.
     */
    private var mediaAdsView: NativeAdView? = null
    private var mediaView: MediaView? = null

    /**
     * Set only by setForListMode and never cleared, so a holder stays in list mode for the rest of
     * its life once switched.
     */
    private var isInList = false

    init {
        stubView = itemView.findViewById(R.id.vertical_ads_card_stub_ad_container)
        contentAdsView = itemView.findViewById(R.id.vertical_ads_card_content_ad_container)
        contentSponsoredView = itemView.findViewById(R.id.vertical_ads_card_content_sponsored)
        contentAgeView = itemView.findViewById(R.id.vertical_ads_card_content_card_age)
        contentImageView = itemView.findViewById(R.id.vertical_ads_card_content_image)
        contentTitleView = itemView.findViewById(R.id.vertical_ads_card_content_title)
        contentBodyView = itemView.findViewById(ru.ria.ria.R.id.vertical_ads_card_content_body)
        contentDomainView = itemView.findViewById(R.id.vertical_ads_card_content_domain)
        contentWarningView = itemView.findViewById(ru.ria.ria.R.id.vertical_ads_card_content_warning)
        installAdsView = itemView.findViewById(R.id.vertical_ads_card_install_ad_container)
        installSponsoredView = itemView.findViewById(R.id.vertical_ads_card_install_sponsored)
        installAgeView = itemView.findViewById(R.id.vertical_ads_card_install_card_age)
        installImageView = itemView.findViewById(R.id.vertical_ads_card_install_image)
        installTitleView = itemView.findViewById(R.id.vertical_ads_card_install_title)
        installBodyView = itemView.findViewById(R.id.vertical_ads_card_install_body)
        installButtonView = itemView.findViewById(R.id.vertical_ads_card_install_call_to_action)
        installWarningView = itemView.findViewById(R.id.vertical_ads_card_install_warning)
        adsCardStubBgImageView = itemView.findViewById(R.id.vertical_ads_card_content_bg_image_view)
        adsCardInstallStubBgImageView = itemView.findViewById(R.id.vertical_ads_card_install_bg_image_view)
        contentMaskImageView = itemView.findViewById(ru.ria.ria.R.id.vertical_ads_card_content_image_mask)
        installMaskImageView = itemView.findViewById(ru.ria.ria.R.id.vertical_ads_card_install_image_mask)
        mediaAdsView = itemView.findViewById(ru.ria.ria.R.id.vertical_ads_card_media_ad_container)
        mediaView = itemView.findViewById(ru.ria.ria.R.id.vertical_ads_card_media_image)
    }

    /**
     * Makes exactly one of the content, install, media or stub views visible and binds the ad to
     * the matching container. A null ad gives a null adType, which falls to the else branch and
     * shows the stub.
     */
    private fun displayControls(ad: NativeAd?) {
        when (ad?.adType) {
            NativeAdType.CONTENT -> {
                contentAdsView.visibility = View.VISIBLE
                installAdsView.visibility = View.GONE
                mediaAdsView?.visibility = View.GONE
                stubView.visibility = View.GONE
                // Outside list mode, the image height comes from screen width via
                // getHeightImageView; in list mode the layout's own height is kept, and
                // requestLayout still runs so the view is measured again.
                if (!isInList) {
                    contentImageView.layoutParams.height = getHeightImageView()
                }
                contentImageView.requestLayout()

                val binder =
                    NativeAdViewBinder.Builder(contentAdsView)
                        .setAgeView(contentAgeView)
                        .setSponsoredView(contentSponsoredView)
                        .setMediaView(contentImageView)
                        .setTitleView(contentTitleView)
                        .setBodyView(contentBodyView)
                        .setDomainView(contentDomainView)
                        .setWarningView(contentWarningView)
                        .build()

                // Inside this branch ad is non-null because its adType matched, so the safe call
                // always binds.
                ad?.bindNativeAd(binder)
            }

            NativeAdType.APP_INSTALL -> {
                contentAdsView.visibility = View.GONE
                installAdsView.visibility = View.VISIBLE
                mediaAdsView?.visibility = View.GONE
                stubView.visibility = View.GONE

                if (!isInList) {
                    // Here the height is applied to the app icon view, not to a MediaView.
                    installImageView.layoutParams.height = getHeightImageView()
                }
                installImageView.requestLayout()

                val binder =
                    NativeAdViewBinder.Builder(installAdsView)
                        .setAgeView(installAgeView)
                        .setSponsoredView(installSponsoredView)
                        .setIconView(installImageView)
                        .setTitleView(installTitleView)
                        .setBodyView(installBodyView)
                        .setCallToActionView(installButtonView)
                        .setWarningView(installWarningView)
                        .build()

                ad?.bindNativeAd(binder)
            }

            // MEDIA ads are drawn only in list mode; on a standalone card they show the stub
            // instead.
            NativeAdType.MEDIA -> {
                if (!isInList) {
                    showStub()
                } else {
                    mediaAdsView?.let {
                        contentAdsView.visibility = View.GONE
                        it.visibility = View.VISIBLE
                        installAdsView.visibility = View.GONE
                        stubView.visibility = View.GONE

                        // The media binder sets only the media view, so no title, age or sponsored
                        // text is shown for this type.
                        val binder =
                            NativeAdViewBinder.Builder(it)
                                .setMediaView(mediaView)
                                .build()

                        ad?.bindNativeAd(binder)
                    }
                }
            }

            else -> {
                // Reached for a null ad or any type not handled above.
                showStub()
            }
        }
    }

    /**
     * Picks one of three fixed heights from half the screen width, after ScreenUtils.scrWPx() / 2
     * is converted by DisplayUtils.toDp. For example, if that value is 175, it is not below 170
     * but is below 180, so the result is dpToPx(80); any value of 180 or more gives dpToPx(105).
     */
    private fun getHeightImageView(): Int {
        val width = DisplayUtils.pxToDp(ScreenUtils.scrWPx() / 2)
        val def = DisplayUtils.dpToPx(24)
        val height = DisplayUtils.dpToPx(80)
        val width175 = DisplayUtils.dpToPx(105)
        val result = when {
            width < 170 -> {
                def
            }

            width < 180 -> {
                height
            }

            else -> {
                width175
            }
        }

        return result
    }

    /**
     * Hides all three ad containers and shows only the placeholder stub.
     */
    private fun showStub() {
        contentAdsView.visibility = View.GONE
        installAdsView.visibility = View.GONE
        mediaAdsView?.visibility = View.GONE
        stubView.visibility = View.VISIBLE
    }

    /**
     * Resolves the ad for this wrapper, caches it by adapter position, displays it, then applies
     * colours, fonts and backgrounds for the current list or dark mode.
     */
    fun onBind(adsWrapper: NativeAdsWrapper, position: Int) {
        // On a tablet outside list mode, nothing is fetched or cached, and the ad already stored
        // in the wrapper (possibly null, which shows the stub) is shown as is.
        if (isInList || !DisplayUtils.isTablet()) {
            adsWrapper.apply {
                if (nativeGenericAd == null) {
                    // Fills the wrapper once from the manager's stored ad for the same id; a
                    // wrapper that already holds an ad keeps it and its timestamp.
                    BannerAdManager.getInstance().getAd(adsWrapper.id)?.let {
                        nativeGenericAd = it.nativeGenericAd
                        timestamp = it.timestamp
                    }
                }
            }
            // Stored after the fetch attempt, so the cache entry for this position is the wrapper
            // with whatever ad it now holds.
            NewsAdapterAdsCache.addAdsData(position, adsWrapper)
        }

        // Runs before the styling below, so the colour and background changes apply to views that
        // are already visible.
        displayControls(adsWrapper.nativeGenericAd)

        // set colors
        contentDomainView.setTextColor(getColor(itemView.context, ru.ria.ria.R.color.primary))
        contentTitleView.setTextColor(getColor(itemView.context, ru.ria.ria.R.color.font))

        val drawableSource = ru.ria.ria.R.drawable.bg_ads_card_news

        if (isInList) {
            contentTitleView.typeface = regular()
            installTitleView.typeface = regular()

            // In dark list mode, the stub backgrounds are cleared and a frame is drawn on the mask
            // instead.
            if (isDarkMode(itemView.context)) {
                adsCardInstallStubBgImageView?.setImageDrawable(null)
                adsCardStubBgImageView?.setImageDrawable(null)
                // Every type other than CONTENT, including MEDIA and null, gets the install mask.
                val imageView =
                    if (adsWrapper.nativeGenericAd?.adType == NativeAdType.CONTENT) {
                        contentMaskImageView
                    } else {
                        installMaskImageView
                    }

                imageView?.apply {
                    // If the frame resource cannot be set, the mask is hidden and the error is
                    // logged instead of crashing the bind.
                    try {
                        setImageResource(ru.ria.ria.R.drawable.ad_frame_list)
                    } catch (e: Exception) {
                        visibility = View.GONE
                        ErrorLogger.logError(e)
                    }
                }
            } else {
                // In light list mode, both stub backgrounds share the one light drawable, and no
                // mask frame is set.
                val defDrawable = getDrawable(itemView.context, drawableSource)
                adsCardStubBgImageView?.setImageDrawable(defDrawable)
                adsCardInstallStubBgImageView?.setImageDrawable(defDrawable)
            }
        } else {
            // Outside list mode, both backgrounds use the light or dark card drawable to match the
            // current theme.
            val drawable = getDrawable(
                itemView.context,
                if (isDarkMode(itemView.context)) {
                    ru.ria.ria.R.drawable.bg_ads_card_news_dark
                } else {
                    drawableSource
                }
            )
            adsCardInstallStubBgImageView?.setImageDrawable(drawable)
            adsCardStubBgImageView?.setImageDrawable(drawable)
        }
    }

    /**
     * Rebinds a given ad without fetching, caching or restyling; it relies on isInList and on
     * styling from an earlier onBind.
     */
    fun onBindAd(nativeGenericAd: NativeAd) {
        displayControls(nativeGenericAd)
    }

    /**
     * Applies list sizing first, then adds article-specific margins to the images and titles.
     */
    fun setArticleMode(ctx: Context) {
        setForListMode(ctx)

        // The casts require the install image's grandparent and the content image to use
        // LinearLayout and ConstraintLayout params; any other parent type throws
        // ClassCastException.
        val paramsInstallImage = (installImageView.parent.parent as View).layoutParams as LinearLayout.LayoutParams
        val paramsContentImage = contentImageView.layoutParams as ConstraintLayout.LayoutParams
        // If reading the dimension fails, both image margins are left unchanged.
        try {
            val margin = ctx.resources.getDimensionPixelSize(ru.ria.ria.R.dimen.best_article_start_end_padding)
            paramsContentImage.marginStart = margin
            paramsInstallImage.marginStart = margin
        } catch (e: Exception) {
        }
        val contentTitleParams = (contentTitleView.parent as View).layoutParams as LinearLayout.LayoutParams
        val installTitleParams = (installTitleView.parent as View).layoutParams as LinearLayout.LayoutParams

        // Both title containers get a left margin of 2dp, converted to pixels.
        val marginText = ScreenUtils.pxFromDp(ctx, 2f).toInt()
        installTitleParams.leftMargin = marginText
        contentTitleParams.leftMargin = marginText
    }

    /**
     * Switches the holder to list mode and sizes the row: width is ScreenUtils.scrW converted by
     * pxFromDp, and height is a tablet or phone dimension resource.
     */
    fun setForListMode(ctx: Context) {
        isInList = true
        val width = ScreenUtils.scrW(ctx)
        val height =
            if (DisplayUtils.isTablet()) {
                ctx.resources.getDimensionPixelSize(ru.ria.ria.R.dimen.small_ads_card_height)
            } else {
                ctx.resources.getDimensionPixelSize(ru.ria.ria.R.dimen.small_ads_list_height)
            }
        val params = RecyclerView.LayoutParams(ScreenUtils.pxFromDp(ctx, width.toFloat()).toInt(), height)
        itemView.layoutParams = params
    }

    /**
     * Narrows the three card containers to listWidth minus 200dp, and only on non-tablets with a
     * positive width. Reassigning each layoutParams makes the view lay out again; the media
     * container is not resized.
     */
    fun setupLayoutParamsForItemTabletList(listWidth: Int) {
        if (!DisplayUtils.isTablet() && listWidth > 0) {
            // For example, with listWidth 1080px at 3x density, 200dp is 600px, so each container
            // becomes 480px wide.
            val paddingsSum = listWidth - DisplayUtils.dpToPx(200)
            lateinit var params: ViewGroup.LayoutParams
            params = contentAdsView.layoutParams
            params.width = paddingsSum
            contentAdsView.layoutParams = params
            params = installAdsView.layoutParams
            params.width = paddingsSum
            installAdsView.layoutParams = params
            params = stubView.layoutParams
            params.width = paddingsSum
            stubView.layoutParams = params
        }
    }
}
