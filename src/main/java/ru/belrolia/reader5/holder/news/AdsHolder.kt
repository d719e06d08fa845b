/*
 * Shows one Yandex native ad inside a RecyclerView item, switching between a media layout, an
 * install/content layout and a stub placeholder. onBind takes a ready ad from the preloader by the
 * wrapper's id, or starts a NativeAdLoader whose NativeAdLoadListener is given this holder.
 * onAdLoaded and onAdFailedToLoad take load results, and every ad is put on screen by
 * displayControls, which binds it to the matching NativeAdView through a NativeAdViewBinder. The
 * binded flag turns onBind into a no-op once an ad is in place, and close releases the loader, the
 * listeners and the ad's event listener.
 */
package ru.belrolia.reader5.holder.news

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.BaseViewHolder
import com.BodyCloseable
import com.ColorResources
import com.ContextCompatHelper
import com.DeviceUtils
import com.DimenRes
import com.DrawableIds2
import com.ErrorLogger
import com.NativeAdLoaderFactory
import com.ResourceIds2
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader5.interfaces.ICloseAds
import ru.belrolia.reader5.interfaces.IOnAdLoaded
import ru.belrolia.reader5.listener.AdImpressionListener
import ru.belrolia.reader5.listener.NativeAdLoadListener
import ru.belrolia.reader5.util.ScreenUtils
import ru.belrolia.reader5.util.preloadads.IPreloaderAds
import kotlin.math.roundToInt

/**
 * Implements close and showStub to tear down and blank the item, and onAdLoaded and
 * onAdFailedToLoad to take the outcome of a load started by onBind or displayControls.
 */
class AdsHolder(itemView: View) : BaseViewHolder(itemView), ICloseAds, BodyCloseable, IOnAdLoaded {

    private lateinit var stubView: View
    private lateinit var installBodyView: TextView
    private lateinit var installWarningView: TextView
    private lateinit var installImageView: MediaView
    private lateinit var installTitleView: TextView
    private lateinit var installSponsoredView: TextView
    private lateinit var installDomainView: TextView
    private lateinit var installFeedbackView: ImageView
    private lateinit var installAdsView: NativeAdView
    private lateinit var installButtonView: TextView
    private lateinit var installIconView: ImageView
    /**
     * Looked up without !!, so it stays null when the layout has no view with that id.
     */
    private var installMaskImageView: AppCompatImageView? = null

    private lateinit var mediaAdsView: NativeAdView
    private lateinit var mediaSponsoredView: TextView
    private lateinit var mediaDomainView: TextView
    private lateinit var mediaFeedbackView: ImageView
    private lateinit var mediaTitleView: TextView
    private lateinit var mediaImageView: MediaView

    private lateinit var mediaWarningView: TextView
    private lateinit var mediaButtonView: TextView

    private lateinit var installImageContainer: View
    private lateinit var installPlaceholderImageView: View
    private var isInList = false

    /**
     * Set true once an ad is loaded or taken from the preloader; while true, onBind returns at
     * once, and the media reload path in displayControls sets it back to false.
     */
    var binded = false

    private var adImpressionListener: AdImpressionListener? = null

    /**
     * Source of ready ads, looked up by ad unit id in onBind; cleared by close.
     */
    private var preloader: IPreloaderAds? = null

    /**
     * Result of the latest preloader lookup in onBind, or null when nothing was preloaded for that
     * id.
     */
    var preloadedAds: NativeAd? = null

    var IsZeroMarginForContentImage = false
    var inArticle = false

    /**
     * AD UNIT ID
     */
    var adUnitId: String? = null

    /**
     * Listener handed to the current loader; it is built with this holder, so cleanLoadingObjects
     * detaches it with setHolder(null) before dropping it.
     */
    var nativeAdLoadListener: NativeAdLoadListener? = null
    /**
     * Ad delivered through onAdLoaded; close removes its event listener and drops it.
     */
    var nativeAd: NativeAd? = null

    /**
     * At most one loader is kept; every replacement first cancels the old one and clears its
     * listener.
     */
    private var loader: NativeAdLoader? = null

    private var position: Int? = null

    private val ctx: Context

    /**
     * Each !! lookup throws if the item layout lacks that id, so the layout must contain both the
     * install and the media containers as well as the stub.
     */
    init {
        stubView = itemView.findViewById<View>(ResourceIds2.vertical_ads_card_stub_ad_container)!!

        installAdsView = itemView.findViewById<NativeAdView>(ResourceIds2.vertical_ads_card_install_ad_container)!!
        installSponsoredView = itemView.findViewById<TextView>(ResourceIds2.vertical_ads_card_install_sponsored)!!
        installImageView = itemView.findViewById<MediaView>(ResourceIds2.vertical_ads_card_install_image)!!
        installTitleView = itemView.findViewById<TextView>(ResourceIds2.vertical_ads_card_install_title)!!
        installBodyView = itemView.findViewById<TextView>(ResourceIds2.vertical_ads_card_install_body)!!
        installButtonView = itemView.findViewById<TextView>(ResourceIds2.vertical_ads_card_install_call_to_action)!!
        installWarningView = itemView.findViewById<TextView>(ResourceIds2.vertical_ads_card_install_warning)!!
        installDomainView = itemView.findViewById<TextView>(ResourceIds2.small_ad_install_domain)!!
        installFeedbackView = itemView.findViewById<ImageView>(ResourceIds2.small_ad_install_feedback)!!
        installIconView = itemView.findViewById<ImageView>(ResourceIds2.small_ad_install_icon)!!
        installImageContainer = itemView.findViewById<View>(ResourceIds2.small_ad_install_container_image)!!
        installPlaceholderImageView = itemView.findViewById<View>(ResourceIds2.small_ads_install_image_stub)!!

        mediaAdsView = itemView.findViewById<NativeAdView>(ResourceIds2.small_ad_media_container)!!
        mediaImageView = itemView.findViewById<MediaView>(ResourceIds2.small_ad_media_image)!!
        mediaDomainView = itemView.findViewById<TextView>(ResourceIds2.small_ad_media_domain)!!
        mediaFeedbackView = itemView.findViewById<ImageView>(ResourceIds2.small_ad_media_feedback)!!
        mediaSponsoredView = itemView.findViewById<TextView>(ResourceIds2.small_ad_media_sponsored)!!
        mediaTitleView = itemView.findViewById<TextView>(ResourceIds2.small_ad_media_title)!!
        mediaButtonView = itemView.findViewById<TextView>(ResourceIds2.small_ad_media_call_to_action)!!
        mediaWarningView = itemView.findViewById<TextView>(ResourceIds2.small_ad_media_warning)!!
        ctx = itemView.context
        installMaskImageView = itemView.findViewById<AppCompatImageView>(ResourceIds2.vertical_ads_card_install_image_mask)

    }


    /**
     * Cancels any running load and unhooks the loader from its listener before both references are
     * dropped, so a new loader can be set up without the old one still running.
     */
    private fun cleanLoadingObjects() {
        loader?.cancelLoading()
        loader?.setNativeAdLoadListener(null)
        loader = null

        nativeAdLoadListener?.setHolder(null)
        nativeAdLoadListener = null
    }

    /**
     * Tears down in order: loading objects, preloader, the impression listener's link to this
     * holder, then the ad's event listener. Finally every child of the parent of installAdsView is
     * removed, if that parent is a ViewGroup.
     */
    override fun close() {
        cleanLoadingObjects()
        preloader = null

        adImpressionListener?.holder = null
        adImpressionListener = null

        nativeAd?.setNativeAdEventListener(null)
        nativeAd = null

        (installAdsView.parent as? ViewGroup)?.removeAllViews()
    }

    /**
     * With a null ad the when below falls to its else branch and only the stub is shown. A
     * non-null ad either triggers a reload, if it is a rejected media ad, or is bound to one of
     * the two ad layouts.
     */
    fun displayControls(ad: NativeAd?) {
        if (ad != null) {
            // A media ad that has an image or no media is dropped and loaded again
            if (ad.adType == NativeAdType.MEDIA
                && (ad.adAssets.image != null || ad.adAssets.media == null)
            ) {
                // A reload needs the ad unit id stored by onBind; without it the ad falls through
                // and is shown as it is.
                val previousAdUnitId = this.adUnitId

                if (previousAdUnitId != null) {
                    // The rejected ad is not kept. The current nativeAdLoadListener is reused, or
                    // a new one is made if there is none, so a success comes back through
                    // onAdLoaded on this holder.
                    nativeAd = null
                    nativeAdLoadListener = nativeAdLoadListener ?: NativeAdLoadListener(this, TAG)

                    loader?.cancelLoading()
                    loader?.setNativeAdLoadListener(null)
                    loader = NativeAdLoaderFactory.createLoader(
                        ctx,
                        previousAdUnitId,
                        nativeAdLoadListener,
                        preparedW,
                        preparedH
                    )

                    // The stub stays visible until the new loader delivers an ad.
                    showStub()

                    // Cleared so the next onBind starts over instead of returning early.
                    binded = false

                    return
                }
            }

            // An ad is about to be shown, so any load still in progress is cancelled. In onBind
            // this also cancels the loader just created when the wrapper already holds an ad that
            // gets displayed here.
            cleanLoadingObjects()

            // The impression listener keeps a reference back to this holder; close clears that
            // reference.
            adImpressionListener = AdImpressionListener().apply {
                holder = this@AdsHolder
            }

            ad.setNativeAdEventListener(adImpressionListener)

            // Neither media nor image: the install image area gets the placeholder color and the
            // placeholder view, which the other branch hides again for recycled holders.
            if (ad.adAssets.media == null && ad.adAssets.image == null) {
                installImageContainer.setBackgroundColor(
                    ContextCompatHelper.getColor(
                        itemView.context,
                        ColorResources.placeholder_primary
                    )
                )
                installPlaceholderImageView.visibility = View.VISIBLE
            } else {
                installPlaceholderImageView.visibility = View.GONE
            }
        }

        // The ad type picks the container: MEDIA uses mediaAdsView, while CONTENT and APP_INSTALL
        // share installAdsView. Any other type, or a null ad, shows the stub.
        when (ad?.adType) {
            NativeAdType.MEDIA -> {
                mediaAdsView.visibility = View.VISIBLE
                installAdsView.visibility = View.GONE
                stubView.visibility = View.GONE

                val viewBinder = NativeAdViewBinder.Builder(mediaAdsView)
                    .setTitleView(mediaTitleView)
                    .setSponsoredView(mediaSponsoredView)
                    .setMediaView(mediaImageView)
                    .setDomainView(mediaDomainView)
                    .setFeedbackView(mediaFeedbackView)
                    .setCallToActionView(mediaButtonView)
                    .setWarningView(mediaWarningView)
                    .build()

                // A binding failure is only logged; the media container has already been made
                // visible.
                try {
                    ad.bindNativeAd(viewBinder)
                    // Replaces the feedback icon after binding.
                    mediaFeedbackView.setImageResource(DrawableIds2.ic_kebab)
                } catch (e: NativeAdException) {
                    ErrorLogger.logError(e)
                }

                ad.adAssets.image
                ad.adAssets.media
            }

            NativeAdType.CONTENT, NativeAdType.APP_INSTALL -> {
                // Clears the placeholder color that may have been set above for an ad without
                // media or image.
                installImageContainer.background = null

                mediaAdsView.visibility = View.GONE
                installAdsView.visibility = View.VISIBLE
                stubView.visibility = View.GONE

                installImageView.requestLayout()

                val viewBinder = NativeAdViewBinder.Builder(installAdsView)
                    .setSponsoredView(installSponsoredView)
                    .setIconView(installIconView)
                    .setMediaView(installImageView)
                    .setTitleView(installTitleView)
                    .setBodyView(installBodyView)
                    .setCallToActionView(installButtonView)
                    .setWarningView(installWarningView)
                    .setDomainView(installDomainView)
                    .setFeedbackView(installFeedbackView)
                    .build()

                // As in the media branch, a failure is logged and the container stays visible.
                try {
                    ad.bindNativeAd(viewBinder)
                    installFeedbackView.setImageResource(DrawableIds2.ic_kebab)
                } catch (e: NativeAdException) {
                    ErrorLogger.logError(e)
                }
            }

            else -> {
                showStub()
            }
        }
    }

    /**
     * Only releases the loader and listener; the views keep whatever they showed, which is the
     * stub after a media reload.
     */
    override fun onAdFailedToLoad() {
        cleanLoadingObjects()
    }

    /**
     * binded is set before displayControls so that the reload path inside it can set it back to
     * false. nativeAd is assigned after the call, so it holds this ad even when that path cleared
     * it.
     */
    override fun onAdLoaded(pNativeAd: NativeAd) {
        binded = true

        displayControls(pNativeAd)

        nativeAd = pNativeAd
    }

    /**
     * Returns early when binded is true, so a holder that already shows an ad keeps it and ignores
     * the new wrapper and index.
     */
    fun onBind(adsWrapper: NativeAdsWrapper, index: Int) {
        if (binded) return

        position = index

        // A preloaded ad is written into the wrapper and marks the holder as bound, so no loader
        // is started.
        preloadedAds = preloader?.getPreloadedAds(adsWrapper.id)

        preloadedAds?.let {
            adsWrapper.nativeGenericAd = it
            binded = true
        }

        adUnitId = adsWrapper.id

        // Nothing preloaded: a fresh listener and loader are created for the wrapper's id, and
        // until it delivers, the wrapper's existing ad is shown, or the stub if it has none.
        if (preloadedAds == null) {
            cleanLoadingObjects()
            nativeAdLoadListener = NativeAdLoadListener(this, TAG)
            loader = NativeAdLoaderFactory.createLoader(
                ctx,
                adsWrapper.id,
                nativeAdLoadListener,
                preparedW,
                preparedH
            )
        }

        displayControls(adsWrapper.nativeGenericAd)
    }

    /**
     * Shows the given ad directly, without the preloader lookup, binded check or loader that
     * onBind uses.
     */
    fun onBindAd(nativeGenericAd: NativeAd) {
        displayControls(nativeGenericAd)
    }

    fun setPreloader(preloader: IPreloaderAds?) {
        this.preloader = preloader
    }

    /**
     * Sets a fixed RecyclerView size for list use. The height comes from the tablet or the phone
     * dimension, and the width is the scrW value run through pxFromDp. In an article the padding
     * is taken off both sides and added back as a left margin. Example: width 1080 and padding
     * 32.4 round to 32, giving width 1016 with a left margin of 32.
     */
    fun setForListMode(ctx: Context) {
        isInList = true

        val screenWidth = ScreenUtils.scrW(ctx)
        val height =
            if (DeviceUtils.isTablet()) ctx.resources.getDimensionPixelSize(DimenRes.small_ads_card_height)
            else ctx.resources.getDimensionPixelSize(DimenRes.small_ads_list_height)

        val padding = ctx.resources.getDimension(
            DimenRes.inosmi_additional_start_end_padding_ads_in_article
        )

        val paramWidth = if (inArticle) {
            (ScreenUtils.pxFromDp(ctx, screenWidth.toFloat()).toInt() - (padding.roundToInt() * 2))
        } else {
            ScreenUtils.pxFromDp(ctx, screenWidth.toFloat()).toInt()
        }

        val params = RecyclerView.LayoutParams(paramWidth, height)

        if (inArticle) {
            params.setMargins(padding.roundToInt(), 0, 0, 0)
        }

        itemView.layoutParams = params
    }

    /**
     * Runs only on non-tablets with a known parent width; the install container and the stub get
     * the parent width minus dpToPx(260), so if that call returns 780, a parent of 1080 gives 300.
     */
    fun setupLayoutParamsForItemTabletList(parentWidth: Int) {
        if (!DeviceUtils.isTablet() && parentWidth > 0) {
            val offsetNativePx = DeviceUtils.dpToPx(260)
            val itemWidth = parentWidth - offsetNativePx

            installAdsView.layoutParams = installAdsView.layoutParams.apply {
                width = itemWidth
            }

            stubView.layoutParams = stubView.layoutParams.apply {
                width = itemWidth
            }
        }
    }

    /**
     * Shows the stub and hides both ad containers; used for null or unknown ad types and while a
     * replacement media ad is loading.
     */
    override fun showStub() {
        stubView.visibility = View.VISIBLE
        installAdsView.visibility = View.GONE
        mediaAdsView.visibility = View.GONE
    }

    companion object {
        private val TAG: String = AdsHolder::class.java.simpleName

        /**
         * Passed with preparedH to NativeAdLoaderFactory.createLoader after the ad unit id and
         * listener, both in onBind and in the media reload path.
         */
        private const val preparedW = "375"

        private const val preparedH = "160"
    }
}
