/*
 * Shows a Yandex 300x250 banner inside a news list row. loadBanner configures the banner view once
 * with the wrapper's id and size, then keeps requesting an ad until one has loaded, with a
 * listener setting adLoaded on success. close destroys the banner and drops the reference, after
 * which every loadBanner call does nothing because all banner calls are null-safe.
 */
package ru.belrolia.reader4.holder.news

import android.view.View

import com.BaseViewHolder
import com.CloseableHolder
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

import ru.ria.ria.R
import ru.belrolia.reader4.data.HtmlAdsWrapper

class NewsHtmlAdsHolder(rootView: View) : BaseViewHolder(rootView), CloseableHolder {
    private val rootView: View = rootView
    private var bannerView: BannerAdView? = null
    /**
     * Block id and size are applied only on the first loadBanner, so later wrappers with other ids
     * keep the first id.
     */
    private var blockIdSet: Boolean
    private var adLoaded: Boolean

    init {
        mBaseOnClickListener = null
        blockIdSet = false
        adLoaded = false
        bannerView = rootView.findViewById(R.id.banner_view)
    }

    override fun close() {
        bannerView?.destroy()
        bannerView = null
    }

    override fun setTheme(mTheme: Int) {
        this.mTheme = mTheme
        mIsNeedRebind = true
    }

    fun loadBanner(pDataNativeAd: HtmlAdsWrapper) {
        if (!blockIdSet) {
            blockIdSet = true
            bannerView?.setBlockId(pDataNativeAd.id)
            bannerView?.setAdSize(AdSize.BANNER_300x250)
        }
        // Only success sets adLoaded; after a failure, or before the callback arrives, the next
        // call sends another request.
        if (!adLoaded) {
            // Create ad request.
            val adRequest: AdRequest = AdRequest.Builder().build()

            val bannerAdEventListener: BannerAdEventListener = object : BannerAdEventListener {
                override fun onAdLoaded() {
                    adLoaded = true
                }

                override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                }

                override fun onLeftApplication() {
                }

                override fun onReturnedToApplication() {
                }

                override fun onAdClicked() {
                }

                override fun onImpression(impressionData: ImpressionData?) {
                }
            }
            // Sets an ad event listener.
            bannerView?.setBannerAdEventListener(bannerAdEventListener)

            // Load an ad.
            bannerView?.loadAd(adRequest)
        }
    }
}
