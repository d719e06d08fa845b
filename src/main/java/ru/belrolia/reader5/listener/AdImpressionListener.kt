/*
 * Reports native ad impressions and handles ad closing for a list item. On impression, the raw
 * data goes through ImpressionAdsHelper to be parsed and reported, and a holder that is a
 * RecyclerView.ViewHolder is marked non-recyclable. closeNativeAd asks the holder to show its
 * stub. The caller sets holder beforehand; while it is null, impressions are still reported.
 */
package ru.belrolia.reader5.listener

import androidx.recyclerview.widget.RecyclerView
import com.ErrorLogger
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.ClosableNativeAdEventListener
import ru.belrolia.reader5.interfaces.ICloseAds
import ru.belrolia.reader5.util.ImpressionAdsHelper

class AdImpressionListener : ClosableNativeAdEventListener {

    private val TAG = AdImpressionListener::class.java.simpleName
    var holder: ICloseAds? = null

    override fun onImpression(data: ImpressionData?) {
        val impression = ImpressionAdsHelper.INSTANCE.getImpression(data?.rawData)
        ImpressionAdsHelper.INSTANCE.impressionToMetrica(impression)
        val holderLocal = holder
        // Pinning the holder keeps RecyclerView from rebinding this item to other data once the ad
        // has been shown.
        if (holderLocal is RecyclerView.ViewHolder) {
            holderLocal.setIsRecyclable(false)
        }
    }

    override fun onAdClicked() {

    }

    override fun onLeftApplication() {

    }

    override fun onReturnedToApplication() {

    }

    override fun closeNativeAd() {
        // Exceptions from showStub are logged, so the ad callback never throws.
        try {
            holder?.showStub()
        } catch (ex: Exception) {
            ErrorLogger.logError(ex)
        }
    }
}
