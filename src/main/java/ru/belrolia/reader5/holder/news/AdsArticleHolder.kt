/*
 * Shows a Yandex native ad in a RecyclerView row, using an install/content layout, a media layout
 * or a stub. onBind themes the row, then cancels any earlier load and starts a new NativeAdLoader
 * through NativeAdLoaderFactory, with a NativeAdLoadListener that points back at this holder as
 * its IOnAdLoaded target. It then at once displays the ad the wrapper already carries. onAdLoaded
 * later replaces that ad, caches it and sets binded, so later binds only redisplay it.
 * cleanLoadingObjects runs before each new load and after each result, releasing the loader and
 * unlinking the listener from the holder. Clicks and impressions drop the cached ad and make the
 * holder non-recyclable, and the mode methods resize the row apart from binding.
 */
package ru.belrolia.reader5.holder.news

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.BaseViewHolder
import com.DeviceUtils
import com.DimenRes
import com.ErrorLogger
import com.NativeAdLoaderFactory
import com.ResourceIds2
import com.ScreenUtils2
import com.ThemeColors
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.ui.view.RatingView
import ru.belrolia.reader5.interfaces.IOnAdLoaded
import ru.belrolia.reader5.listener.NativeAdLoadListener
import ru.belrolia.reader5.util.ImpressionAdsHelper

class AdsArticleHolder(itemView: View) : BaseViewHolder(itemView), IOnAdLoaded {

    /**
     * A new one is created for every load in onBind and handed to the loader; cleanLoadingObjects
     * clears it and its holder back-reference.
     */
    var nativeAdLoadListener: NativeAdLoadListener? = null
    /**
     * Only 230 and 240 are tested. 240 gets the fixed 375x375 request and a rating view on
     * app-install ads; any value other than 230 takes the non-230 branch for colours in onBind and
     * for height in setForListMode.
     */
    var viewType = 230
    var isShowDelimiter = false

    /**
     * Set only in onAdLoaded; once true, onBind skips theming and loading and just redisplays the
     * cached ad, if there is one.
     */
    var binded = false

    private val delimiter: View? = itemView.findViewById<View>(ResourceIds2.ads_delimiter)

    /**
     * Made visible by showStub when the ad is null, has an unhandled type, or fails to bind.
     */
    private var stubView: View = itemView.findViewById<View>(ResourceIds2.vertical_ads_card_stub_ad_container)

    private var installAdsView: NativeAdView = itemView.findViewById<NativeAdView>(ResourceIds2.vertical_ads_card_install_ad_container)
    private var installSponsoredView: TextView = itemView.findViewById<TextView>(ResourceIds2.vertical_ads_card_install_sponsored)
    private var installFeedbackView: ImageView = itemView.findViewById<ImageView>(ResourceIds2.vertical_ads_card_install_feedback)
    private var installImageView: MediaView = itemView.findViewById<MediaView>(ResourceIds2.vertical_ads_card_install_image)
    private var installIconView: ImageView = itemView.findViewById<ImageView>(ResourceIds2.vertical_ads_card_install_icon)
    private var installTitleView: TextView = itemView.findViewById<TextView>(ResourceIds2.vertical_ads_card_install_title)
    private var installBodyView: TextView = itemView.findViewById<TextView>(ResourceIds2.vertical_ads_card_install_body)
    private var installButtonView: Button = itemView.findViewById<Button>(ResourceIds2.vertical_ads_card_install_call_to_action)
    private var installPriceView: TextView? = itemView.findViewById<TextView>(ResourceIds2.vertical_ads_card_install_price)
    private var installWarningView: TextView = itemView.findViewById<TextView>(ResourceIds2.vertical_ads_card_install_warning)
    private var installDomainView: TextView = itemView.findViewById<TextView>(ResourceIds2.vertical_ads_card_install_domain)
    private var installRatingView: RatingView? = itemView.findViewById<RatingView>(ResourceIds2.big_ad_install_rating)

    private var mediaAdsView: NativeAdView = itemView.findViewById<NativeAdView>(ResourceIds2.small_ad_media_container)
    private var mediaImageView: MediaView = itemView.findViewById<MediaView>(ResourceIds2.small_ad_media_image)
    private var mediaDomainView: TextView = itemView.findViewById<TextView>(ResourceIds2.small_ad_media_domain)
    private var mediaFeedbackView: ImageView = itemView.findViewById<ImageView>(ResourceIds2.small_ad_media_feedback)
    private var mediaSponsoredView: TextView = itemView.findViewById<TextView>(ResourceIds2.small_ad_media_sponsored)
    private var mediaTitleView: TextView = itemView.findViewById<TextView>(ResourceIds2.small_ad_media_title)
    private var mediaButtonView: TextView = itemView.findViewById<TextView>(ResourceIds2.small_ad_media_call_to_action)
    private var mediaWarningView: TextView = itemView.findViewById<TextView>(ResourceIds2.small_ad_media_warning)

    /**
     * Holds the ad from onAdLoaded; a click, an impression or a bind failure clears it, and after
     * that a rebind no longer redraws it.
     */
    private var nativeAd : NativeAd? = null
    private var loader : NativeAdLoader? = null

    private var adsId: String? = null
    /**
     * Sent as strings to the loader as the requested size for every viewType except 240; with the
     * defaults the request is "500" by "250".
     */
    var height = 250
    var width = 500

    private var isInList: Boolean = false

    fun onBind(adsWrapper: NativeAdsWrapper, position: Int) {
        // Stored before the binded check, so the id follows the latest wrapper even when no reload
        // happens.
        adsId = adsWrapper.id
        if (binded) {
            // This is null after a click, impression or bind failure, and then the row keeps
            // whatever its ad views already show.
            if (nativeAd != null) {
                displayControls(nativeAd)
            }
            return
        }
        val context = itemView.context
        val theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        val backgroundColor = ThemeColors.backgroundColor(context, theme)
        itemView.setBackgroundColor(backgroundColor)

        val textColor = ThemeColors.textColor(context, theme)
        installTitleView.setTextColor(textColor)

        if (isShowDelimiter) {
            delimiter?.visibility = View.VISIBLE
            val delimiterColor = ThemeColors.delimiterColor(context, theme)
            delimiter?.setBackgroundColor(delimiterColor)
        } else {
            delimiter?.visibility = View.INVISIBLE
        }

        // Type 230 colours the domain line, using mTheme rather than the local theme; other types
        // colour the body and price text instead.
        if (viewType == 230) {
            installDomainView.setTextColor(ThemeColors.domainColor(itemView.context, mTheme))
        } else {
            installBodyView.setTextColor(ThemeColors.textColor(itemView.context, theme))
            installPriceView?.setTextColor(ThemeColors.textColor(itemView.context, theme))
        }

        // Cancels and unhooks the previous loader before a new listener is made, so an earlier
        // load is no longer tied to this holder.
        cleanLoadingObjects()
        nativeAdLoadListener = NativeAdLoadListener(this, TAG)
        // Example: viewType 240 requests "375" by "375"; viewType 230 with the default fields
        // requests "500" by "250".
        if (viewType == 240) {
            loader = NativeAdLoaderFactory.createLoader(context, adsWrapper.id, nativeAdLoadListener, preparedW, preparedH)
        } else {
            loader = NativeAdLoaderFactory.createLoader(context, adsWrapper.id, nativeAdLoadListener, width.toString(), height.toString())
        }
        // The wrapper's ad is shown at once; if it is null, displayControls falls to the stub
        // until onAdLoaded supplies an ad.
        displayControls(adsWrapper.nativeGenericAd)
    }

    override fun onAdLoaded(pNativeAd: NativeAd) {
        // Caching the ad and setting binded makes later onBind calls redisplay it instead of
        // loading again; the loader is released afterwards because its result has arrived.
        binded = true
        nativeAd = pNativeAd
        displayControls(pNativeAd)
        cleanLoadingObjects()
    }

    override fun onAdFailedToLoad() {
        cleanLoadingObjects()
    }

    private fun cleanLoadingObjects() {
        loader?.cancelLoading()
        loader?.setNativeAdLoadListener(null)
        loader = null
        // Unlinks the listener from this holder, then drops the holder's own references to the
        // loader and listener.
        nativeAdLoadListener?.holder = null
        nativeAdLoadListener = null
    }

    private fun bind(binder: NativeAdViewBinder, ad: NativeAd?) {
        if (ad != null) {
            // If binding throws, the cached ad is dropped, the error logged and the stub shown, so
            // the row does not stay with a failed binding.
            try {
                ad.bindNativeAd(binder)
            } catch (e: Exception) {
                nativeAd = null
                ErrorLogger.log(e)
                showStub()
            }
        }
    }

    private fun displayControls(ad: NativeAd?) {
        // A click and an impression both clear the cached ad and call setIsRecyclable(false), so
        // RecyclerView does not reuse this holder's views for another row.
        ad?.setNativeAdEventListener(object : NativeAdEventListener {
            override fun onAdClicked() { 
                nativeAd = null
                setIsRecyclable(false)
            }

            override fun onLeftApplication() {
            }

            override fun onReturnedToApplication() {
            }

            override fun onImpression(impressionData: ImpressionData?) {
                nativeAd = null
                val mImpressionAdsHelper = ImpressionAdsHelper
                // The impression's raw data, which may be null, is turned into an impression and
                // passed to impressionToMetrica.
                mImpressionAdsHelper.impressionToMetrica(mImpressionAdsHelper.getImpression(impressionData?.rawData))
                setIsRecyclable(false)
            }

        })
        // A null ad gives a null adType, which reaches the else branch and shows the stub.
        when (ad?.adType) {
            NativeAdType.CONTENT, NativeAdType.APP_INSTALL -> {
                installAdsView.visibility = View.VISIBLE
                mediaAdsView.visibility = View.GONE
                stubView.visibility = View.GONE
                installImageView.requestLayout()
                val builder = NativeAdViewBinder.Builder(installAdsView)


                // The rating view is shown and bound only for app-install ads when viewType is
                // 240; in every other case it is hidden and left out of the binder.
                if (viewType == 240 && ad.adType == NativeAdType.APP_INSTALL) {
                    installRatingView?.visibility = View.VISIBLE
                    builder.setRatingView(installRatingView)
                } else {
                    installRatingView?.visibility = View.GONE
                }

                    // Wires the ten install-layout views (feedback, sponsored, domain, icon,
                    // media, price, title, body, call to action, warning) to the ad.
                    builder.setFeedbackView(installFeedbackView)
                            .setSponsoredView(installSponsoredView)
                            .setDomainView(installDomainView)
                            .setIconView(installIconView)
                            .setMediaView(installImageView)
                            .setPriceView(installPriceView)
                            .setTitleView(installTitleView)
                            .setBodyView(installBodyView)
                            .setCallToActionView(installButtonView)
                            .setWarningView(installWarningView)
                        .build()
                        val myBinder = builder.build()
                        bind(myBinder, ad)
            }
            // The media layout binds seven views and has no icon, body, price or rating.
            NativeAdType.MEDIA -> {

                mediaAdsView.visibility = View.VISIBLE
                installAdsView.visibility = View.GONE
                stubView.visibility = View.GONE
                val builder = NativeAdViewBinder.Builder(mediaAdsView)
                        .setTitleView(mediaTitleView)
                        .setSponsoredView(mediaSponsoredView)
                        .setMediaView(mediaImageView)
                        .setDomainView(mediaDomainView)
                        .setFeedbackView(mediaFeedbackView)
                        .setCallToActionView(mediaButtonView)
                        .setWarningView(mediaWarningView)
                val myBinder = builder.build()
                bind(myBinder, ad)
            }
            else -> showStub()
        }
    }

    private fun showStub() {
        installAdsView.visibility = View.GONE
        mediaAdsView.visibility = View.GONE
        stubView.visibility = View.VISIBLE
    }

    /**
     * Uses half the screen width converted by pxToDp: below 170 gives DeviceUtils.dp(24), below
     * 180 gives dp(80), anything else dp(105); for example a half width of 175 yields dp(80).
     */
    private fun getHeightImageView(): Int {
        val context = itemView.context
        val w = DeviceUtils.pxToDp(ScreenUtils2.screenWidth(context) / 2)

        val mHeightDef = DeviceUtils.dp(24)
        val mHeight100 = DeviceUtils.dp(80)
        val mHeight150 = DeviceUtils.dp(105)

        return when {
            w < 170 -> mHeightDef
            w < 180 -> mHeight100
            else -> mHeight150
        }
    }

    /**
     * Converts 400 by 300 dp to pixels for both ad containers and sets the row's height to the
     * same 300 dp; the row's width is left as it is, and all three views need layout params
     * already set.
     */
    fun setTabletMode(ctx: Context) {
        val tabletWidth: Int = ScreenUtils2.dpToPx(ctx, 400f).toInt()
        val tabletHeight: Int = ScreenUtils2.dpToPx(ctx, 300f).toInt()

        installAdsView.layoutParams.width = tabletWidth
        installAdsView.layoutParams.height = tabletHeight

        mediaAdsView.layoutParams.width = tabletWidth
        mediaAdsView.layoutParams.height = tabletHeight

        itemView.layoutParams.height = tabletHeight
    }

    /**
     * Order matters: setForListMode sets the title container's left margin to 7 dp, and this then
     * overwrites it with 2 dp and gives the image's grandparent a 15 dp start margin.
     */
    fun setArticleMode(ctx: Context) {
        setForListMode(ctx)

        val mediaImageLayout: LinearLayout.LayoutParams = (installImageView.parent.parent as View).layoutParams as LinearLayout.LayoutParams
        mediaImageLayout.marginStart = ScreenUtils2.dpToPx(ctx, 15f).toInt()

        val mediaTitleLayout: LinearLayout.LayoutParams = (installTitleView.parent as View).layoutParams as LinearLayout.LayoutParams
        mediaTitleLayout.leftMargin = ScreenUtils2.dpToPx(ctx, 2f).toInt()
    }

    /**
     * The row gets the full screen width (screenWidthDp converted to pixels). Its height is
     * small_ads_card_height on tablets or small_ads_list_height otherwise for viewType 230, and
     * big_ads_list_height for any other type. New RecyclerView.LayoutParams replace the row's old
     * ones.
     */
    fun setForListMode(ctx: Context) {
        val isList = true
        this.isInList = isList
        var w = ScreenUtils2.screenWidthDp(ctx).toFloat()

        var h:Int
        if (viewType == 230) {
            h = if (DeviceUtils.isTablet()) {
                ctx.resources.getDimensionPixelSize(DimenRes.small_ads_card_height)
            } else {
                ctx.resources.getDimensionPixelSize(DimenRes.small_ads_list_height)
            }

        } else {
            h = ctx.resources.getDimensionPixelSize(DimenRes.big_ads_list_height)
        }
        w = ScreenUtils2.dpToPx(ctx, w)

        val layoutParams = RecyclerView.LayoutParams(w.toInt(), h)
        this.itemView.layoutParams = layoutParams
        val installTitleLayout: LinearLayout.LayoutParams = (installTitleView.parent as View).layoutParams as LinearLayout.LayoutParams
        installTitleLayout.leftMargin = ScreenUtils2.dpToPx(ctx, 7f).toInt()
    }

    companion object {
        private val TAG = AdsArticleHolder::class.java.simpleName
        /**
         * Request size strings used only when viewType is 240; other types send the width and
         * height fields.
         */
        private const val preparedW = "375"
        private const val preparedH = "375"
    }
}
