/*
 * Binds a native ad into a large feed card that holds four alternative containers: content,
 * app-install and media ad layouts plus a stub. onBind first fills a wrapper that has no ad from
 * BannerAdManager by id and records the wrapper in NewsAdapterAdsCache. It then picks the
 * container by the ad's type, hides the other three, and binds the ad's fields to that container's
 * views through a NativeAdViewBinder. setForListMode resizes the item for list layouts, and init
 * tags the root view with the holder itself.
 */
package ru.belrolia.reader5.holder.news

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.BaseViewHolder
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import ru.belrolia.reader.R
import ru.belrolia.reader4.banner.BannerAdManager
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.util.NewsAdapterAdsCache

class AdsBigCardHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Shown instead of any ad container when the wrapper has no ad or its type is not one of the
     * three handled below.
     */
    private val stubView: View = itemView.findViewById(R.id.vertical_ads_card_stub_ad_container)
    private val contentAdsView: NativeAdView =
            itemView.findViewById(R.id.vertical_ads_card_content_ad_container)
    private val contentSponsoredView: TextView =
            itemView.findViewById(R.id.vertical_ads_card_content_sponsored)
    private val contentAgeView: TextView =
            itemView.findViewById(R.id.vertical_ads_card_content_card_age)
    private val contentImageView: MediaView =
            itemView.findViewById(R.id.vertical_ads_card_content_image)
    private val contentTitleView: TextView =
            itemView.findViewById(R.id.vertical_ads_card_content_title)
    private val contentBodyView: TextView =
            itemView.findViewById(R.id.vertical_ads_card_content_body)
    private val contentDomainView: TextView =
            itemView.findViewById(R.id.vertical_ads_card_content_domain)
    private val contentWarningView: TextView =
            itemView.findViewById(R.id.vertical_ads_card_content_warning)
    private val installAdsView: NativeAdView =
            itemView.findViewById(R.id.vertical_big_ads_card_install_ad_container)
    private val installSponsoredView: TextView =
            itemView.findViewById(R.id.vertical_big_ads_card_install_sponsored)
    private val installAgeView: TextView =
            itemView.findViewById(R.id.vertical_big_ads_card_install_card_age)
    private val installImageView: ImageView =
            itemView.findViewById(R.id.vertical_big_ads_card_install_image)
    private val installTitleView: TextView =
            itemView.findViewById(R.id.vertical_big_ads_card_install_title)
    private val installBodyView: TextView =
            itemView.findViewById(R.id.vertical_big_ads_card_install_body)
    private val installButtonView: Button =
            itemView.findViewById(R.id.vertical_big_ads_card_install_call_to_action)
    private val installWarningView: TextView =
            itemView.findViewById(R.id.vertical_big_ads_card_install_warning)
    private val mediaAdsView: NativeAdView =
            itemView.findViewById(R.id.vertical_ads_card_media_ad_container)
    private val mediaView: MediaView = itemView.findViewById(R.id.vertical_ads_card_media_image)

    fun onBind(adsWrapper: NativeAdsWrapper, position: Int) {

        // Restore the loaded ad from the banner manager if the wrapper has none
        if (adsWrapper.nativeGenericAd == null) {
            // Both the ad and its timestamp are copied, so the wrapper keeps the time the manager
            // recorded for it. If the manager has nothing for this id, the wrapper stays empty and
            // the stub is shown below.
            val adsWrapperAvo = BannerAdManager.getInstance().getAd(adsWrapper.id)
            if (adsWrapperAvo != null) {
                adsWrapper.nativeGenericAd = adsWrapperAvo.nativeGenericAd
                adsWrapper.timestamp = adsWrapperAvo.timestamp
            }
        }

        // Wrappers without a feed id are cached by adapter position alone. Those with a feed id
        // are keyed by both feed id and position.
        if (TextUtils.isEmpty(adsWrapper.feedId)) {
            NewsAdapterAdsCache.addBigAdsData(position, adsWrapper)
        } else {
            NewsAdapterAdsCache.addListAdsData(adsWrapper.feedId!!, position, adsWrapper)
        }

        // A null ad gives a null type and falls to the else branch. Each branch sets the
        // visibility of all four containers, because a recycled holder may still show the layout
        // of a previous ad.
        when (adsWrapper.nativeGenericAd?.adType) {
            NativeAdType.CONTENT -> {
                contentAdsView.visibility = View.VISIBLE
                installAdsView.visibility = View.GONE
                mediaAdsView.visibility = View.GONE
                stubView.visibility = View.GONE
                // The content layout maps the age, sponsored, media, title, body, domain and
                // warning views, which the SDK fills from the ad when bindNativeAd runs.
                val contentViewBinder: NativeAdViewBinder =
                        NativeAdViewBinder.Builder(contentAdsView)
                                .setAgeView(contentAgeView)
                                .setSponsoredView(contentSponsoredView)
                                .setMediaView(contentImageView)
                                .setTitleView(contentTitleView)
                                .setBodyView(contentBodyView)
                                .setDomainView(contentDomainView)
                                .setWarningView(contentWarningView)
                                .build()
                adsWrapper.nativeGenericAd?.bindNativeAd(contentViewBinder)
            }
            NativeAdType.APP_INSTALL -> {
                contentAdsView.visibility = View.GONE
                installAdsView.visibility = View.VISIBLE
                mediaAdsView.visibility = View.GONE
                stubView.visibility = View.GONE

                // The install layout binds an icon and a call-to-action button instead of a media
                // view and a domain line.
                val installViewBinder: NativeAdViewBinder =
                        NativeAdViewBinder.Builder(installAdsView)
                                .setAgeView(installAgeView)
                                .setSponsoredView(installSponsoredView)
                                .setIconView(installImageView)
                                .setTitleView(installTitleView)
                                .setBodyView(installBodyView)
                                .setCallToActionView(installButtonView)
                                .setWarningView(installWarningView)
                                .build()
                adsWrapper.nativeGenericAd?.bindNativeAd(installViewBinder)
            }
            NativeAdType.MEDIA -> {
                contentAdsView.visibility = View.GONE
                mediaAdsView.visibility = View.VISIBLE
                installAdsView.visibility = View.GONE
                stubView.visibility = View.GONE

                // Media ads bind only the media view.
                val media: NativeAdViewBinder =
                        NativeAdViewBinder.Builder(mediaAdsView)
                                .setMediaView(mediaView).build()
                adsWrapper.nativeGenericAd?.bindNativeAd(media)
            }
            else -> {
                contentAdsView.visibility = View.GONE
                installAdsView.visibility = View.GONE
                mediaAdsView.visibility = View.GONE
                stubView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Width is the screen-width value from ScreenUtils run through pxFromDp, and height is fixed
     * by big_ads_card_height. Replacing layoutParams with fresh RecyclerView.LayoutParams drops
     * any margins the item had.
     */
    fun setForListMode(ctx: Context) {
        val w = ScreenUtils.scrW(ctx).toFloat()
        val h = ctx.resources.getDimensionPixelSize(ru.ria.ria.R.dimen.big_ads_card_height)
        itemView.layoutParams = RecyclerView.LayoutParams(
                ScreenUtils.pxFromDp(
                        ctx,
                        w
                ).toInt(), h
        )
    }

    init {
        // Stores the holder on its root view, so code that holds only the item view can reach this
        // holder through holder_list_tag_id.
        itemView.setTag(ru.ria.ria.R.id.holder_list_tag_id, this)
    }
}
