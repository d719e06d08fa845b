/*
 * Shows one native ad inside a recycler list item, switching between a media layout, an
 * install/content layout and a stub placeholder. onBind starts a load through a NativeAdLoader and
 * a NativeAdLoadListener that receives this holder, then shows whatever ad the wrapper already
 * holds. The IOnAdLoaded callbacks onAdLoaded and onAdFailedToLoad finish or drop that load.
 * displayControls binds the ad's assets to whichever view group fits its type. close drops the
 * loader, listeners and ad references so the holder keeps no ad objects.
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
import ru.belrolia.reader4.ui.view.RatingView
import ru.belrolia.reader5.interfaces.ICloseAds
import ru.belrolia.reader5.interfaces.IOnAdLoaded
import ru.belrolia.reader5.listener.AdImpressionListener
import ru.belrolia.reader5.listener.NativeAdLoadListener
import ru.belrolia.reader5.util.ScreenUtils
import kotlin.math.roundToInt

/**
 * The three layouts share one item view; displayControls and showStub keep exactly one of
 * installAdsView, mediaAdsView and stubView visible.
 */
class AdsBigHolder(itemView: View) :
    BaseViewHolder(itemView),
    ICloseAds,
    BodyCloseable, IOnAdLoaded {

    companion object {
        private val TAG = AdsBigHolder::class.java.simpleName;
        /**
         * Both sizes are passed as strings to NativeAdLoaderFactory.createLoader in onBind.
         */
        private const val preparedW = "375"
        private const val preparedH = "375"
    }

    private var loader: NativeAdLoader? = null
    /**
     * Set once an ad arrives through onAdLoaded; after that onBind returns early, so a rebind
     * neither reloads nor rebinds.
     */
    var binded: Boolean = false

    var nativeAd: NativeAd? = null
    private var adImpressionListener: AdImpressionListener? = null
    var nativeAdLoadListener: NativeAdLoadListener? = null
    private var isInList = false

    private val ctx = itemView.context
    /**
     * These lookups use !!, so the item layout must contain every view except the optional image
     * mask, or construction throws.
     */
    private val stubView = itemView.findViewById<View>(ResourceIds2.vertical_ads_card_stub_ad_container)!!

    private val installAdsView =
        itemView.findViewById<NativeAdView>(ResourceIds2.big_ads_install_ad_container)!!
    private val installSponsoredView: TextView =
        itemView.findViewById(ResourceIds2.big_ads_install_sponsored)!!
    private val installImageView: MediaView = itemView.findViewById(ResourceIds2.big_ads_install_image)!!
    private val installMaskImageView: AppCompatImageView? =
        itemView.findViewById(ResourceIds2.vertical_ads_card_install_image_mask)
    private val installTitleView: TextView = itemView.findViewById(ResourceIds2.big_ads_install_title)!!
    private val installBodyView: TextView = itemView.findViewById(ResourceIds2.big_ads_install_body)!!
    private val installButtonView: TextView =
        itemView.findViewById(ResourceIds2.big_ads_install_call_to_action)!!
    private val installWarningView: TextView =
        itemView.findViewById(ResourceIds2.vertical_ads_install_warning)!!
    private val installDomainView: TextView = itemView.findViewById(ResourceIds2.big_ad_install_domain)!!
    private val installFeedbackView: ImageView =
        itemView.findViewById(ResourceIds2.big_ad_install_feedback)!!
    private val installIconView: ImageView = itemView.findViewById(ResourceIds2.big_ad_install_icon)!!
    private val installImageContainer: View =
        itemView.findViewById(ResourceIds2.big_ad_install_container_image)!!
    private val installPriceView: TextView = itemView.findViewById(ResourceIds2.big_ads_install_price)!!
    private val installRatingView: RatingView = itemView.findViewById(ResourceIds2.big_ad_install_rating)!!
    private val installBgImageView: View = itemView.findViewById(ResourceIds2.big_ad_install_bg_image_view)!!

    /**
     * Views bound only for NativeAdType.MEDIA ads; the install group above serves APP_INSTALL and
     * CONTENT ads.
     */
    private val mediaAdsView = itemView.findViewById<NativeAdView>(ResourceIds2.big_ad_media_container)!!
    private val mediaImageView: MediaView = itemView.findViewById(ResourceIds2.big_ad_media_image)!!
    private val mediaDomainView: TextView = itemView.findViewById(ResourceIds2.big_ad_media_domain)!!
    private val mediaFeedbackView: ImageView =
        itemView.findViewById(ResourceIds2.big_ad_media_feedback)!!
    private val mediaSponsoredView: TextView = itemView.findViewById(ResourceIds2.big_ad_media_sponsored)!!
    private val mediaTitleView: TextView = itemView.findViewById(ResourceIds2.big_ad_media_title)!!
    private val mediaButtonView: TextView = itemView.findViewById(ResourceIds2.big_ad_media_call_to_action)!!
    private val mediaWarningView: TextView = itemView.findViewById(ResourceIds2.big_ad_media_warning)!!

    /**
     * Read only by setForListMode, so it must be set before that call to affect the width and
     * margin.
     */
    var inArticle = false;

    /**
     * Cancels any pending load and unlinks the listener in both directions, so a late result
     * cannot reach this holder or keep it referenced.
     */
    private fun cleanLoadingObjects() {
        loader?.cancelLoading()
        loader?.setNativeAdLoadListener(null);
        loader = null
        nativeAdLoadListener?.setHolder(null)
        nativeAdLoadListener = null
    }

    /**
     * Also clears the ad's event listener and impression listener, then removes every child of the
     * install view's parent.
     */
    override fun close() {
        cleanLoadingObjects();
        adImpressionListener?.holder = null;
        adImpressionListener = null
        nativeAd?.setNativeAdEventListener(null)
        nativeAd = null
        if (installAdsView.parent is ViewGroup) {
            (installAdsView.parent as ViewGroup).removeAllViews();
        }
    }

    /**
     * A non-null ad first ends any pending load, because a ship-ready ad makes it unnecessary, and
     * gets a fresh impression listener linked back to this holder.
     */
    fun displayControls(ad: NativeAd?) {
        if (ad != null) {
            cleanLoadingObjects()
            adImpressionListener = AdImpressionListener()
            adImpressionListener!!.holder = this;
            ad.setNativeAdEventListener(adImpressionListener)
            // With no image asset the background view gets the placeholder colour instead of being
            // left empty.
            if (ad.adAssets.image == null) {
                installBgImageView.setBackgroundColor(
                    ContextCompatHelper.getColor(
                        itemView.context,
                        ColorResources.placeholder_primary
                    )
                );
            }
        }
        // A null ad gives a null adType, so it falls into the else branch and the stub is shown.
        when (ad?.adType) {
            NativeAdType.MEDIA -> {
                mediaAdsView.visibility = View.VISIBLE
                installAdsView.visibility = View.GONE
                stubView.visibility = View.GONE
                val binder: NativeAdViewBinder = NativeAdViewBinder.Builder(mediaAdsView)
                    .setTitleView(mediaTitleView)
                    .setSponsoredView(mediaSponsoredView)
                    .setMediaView(mediaImageView)
                    .setDomainView(mediaDomainView)
                    .setFeedbackView(mediaFeedbackView)
                    .setCallToActionView(mediaButtonView)
                    .setWarningView(mediaWarningView)
                    .build()
                // A failed bind is only logged; the media layout stays visible and the kebab icon
                // is not set.
                try {
                    ad!!.bindNativeAd(binder)
                    mediaFeedbackView.setImageResource(DrawableIds2.ic_kebab)
                } catch (e: NativeAdException) {
                    ErrorLogger.logError(e)
                }
            }
            NativeAdType.APP_INSTALL,
            NativeAdType.CONTENT,
            -> {
                // The container background is cleared, and the media view is asked to lay out
                // again before binding.
                installImageContainer.background = null
                installAdsView.visibility = View.VISIBLE
                mediaAdsView.visibility = View.GONE
                stubView.visibility = View.GONE
                installImageView.requestLayout()

                // The builder is shared so that price and rating are added only for APP_INSTALL
                // ads; CONTENT ads hide those two views and leave them unbound.
                val builder = NativeAdViewBinder.Builder(installAdsView)
                // Price and rating only exist for app install ads
                if (ad!!.adType == NativeAdType.APP_INSTALL) {
                    installPriceView.visibility = View.VISIBLE
                    installRatingView.visibility = View.VISIBLE
                    builder.setPriceView(installPriceView)
                        .setRatingView(installRatingView)
                } else {
                    installPriceView.visibility = View.GONE
                    installRatingView.visibility = View.GONE
                }

                val binder = builder.setSponsoredView(installSponsoredView)
                    .setIconView(installIconView)
                    .setMediaView(installImageView)
                    .setTitleView(installTitleView)
                    .setBodyView(installBodyView)
                    .setCallToActionView(installButtonView)
                    .setWarningView(installWarningView)
                    .setDomainView(installDomainView)
                    .setFeedbackView(installFeedbackView)
                    .build()
                // As with media ads, a bind error is logged and the install layout stays visible.
                try {
                    ad.bindNativeAd(binder)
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
     * Also used for null or unknown ad types, and may be called from outside through IOnAdLoaded.
     */
    override fun showStub() {
        installAdsView.visibility = View.GONE
        mediaAdsView.visibility = View.GONE
        stubView.visibility = View.VISIBLE
    }

    /**
     * Only ends the load; the views keep whatever state displayControls last gave them.
     */
    override fun onAdFailedToLoad() {
        cleanLoadingObjects()
    }

    /**
     * The ad is shown first and stored afterwards, so close can later clear its event listener.
     */
    override fun onAdLoaded(pNativeAd: NativeAd) {
        binded = true
        displayControls(pNativeAd)
        nativeAd = pNativeAd
    }

    /**
     * The index parameter is not read.
     */
    fun onBind(adsWrapper: NativeAdsWrapper, i: Int) {
        installMaskImageView?.visibility = View.GONE
        // Once an ad has arrived through onAdLoaded, later binds keep it rather than starting a
        // new load.
        if (binded) {
            return
        }

        // Any earlier loader is cancelled before a new loader and listener replace it.
        cleanLoadingObjects()
        nativeAdLoadListener = NativeAdLoadListener(this, TAG)
        loader = NativeAdLoaderFactory.createLoader(
            ctx,
            adsWrapper.id,
            nativeAdLoadListener,
            preparedW,
            preparedH
        )
        // If the wrapper already carries an ad, this call cancels the loader just created and
        // shows that ad; if not, the stub shows while the load goes on.
        displayControls(adsWrapper.nativeGenericAd)
    }

    /**
     * Sizes the item for list display: fixed height from resources, width from the screen width
     * converted by ScreenUtils.
     */
    fun setForListMode(ctx: Context) {
        isInList = true
        val screenWidth = ScreenUtils.scrW(ctx)
        val resources = ctx.resources
        val height = resources.getDimensionPixelSize(DimenRes.big_ads_list_height)
        val additionalViewPadding = resources
            .getDimension(DimenRes.inosmi_additional_start_end_padding_ads_in_article)
        // In an article the padding is taken off both sides: for example, a converted width of
        // 1080 px and padding 16.4 px, rounded to 16, give a width of 1048.
        val width = if (inArticle) (ScreenUtils.pxFromDp(ctx, screenWidth.toFloat())
            .toInt() - 2 * additionalViewPadding.roundToInt()) else (ScreenUtils.pxFromDp(
            ctx, screenWidth.toFloat()
        )).toInt()

        val layoutParams = RecyclerView.LayoutParams(width, height)
        // The same rounded padding becomes the left margin only, so the narrower item sits offset
        // from the start edge.
        if (inArticle) {
            layoutParams.setMargins(additionalViewPadding.roundToInt(), 0, 0, 0)
        }
        itemView.layoutParams = layoutParams
    }
}
