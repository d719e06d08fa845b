/*
 * When run, sets up a Yandex banner: it sets the ad unit, sizes a flexible banner to the available
 * width in dp less a 20 dp margin, attaches a listener built around the stub view, and requests an
 * ad.
 */
package ru.belrolia.reader5.runnable

import android.view.View
import android.view.ViewGroup
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import ru.belrolia.reader5.listener.HtmlAdEventListener

class HtmlAdsRunnable(private val stub: View?, private val adView: BannerAdView?) : Runnable {

    /**
     * Returns a width in dp. It starts from half the screen width and uses the parent's width
     * instead when the parent is a ViewGroup. For example, a 1080 px parent at density 2.75 gives
     * 392. A null view gives 0.
     */
    private fun getContainerWidth(nextContainerView: View?): Int {
        if (nextContainerView != null) {
            val density = nextContainerView.context.resources.displayMetrics.density
            var containerWidth = nextContainerView.context.resources.displayMetrics.widthPixels / 2

            if (nextContainerView.parent != null && nextContainerView.parent is ViewGroup)
                containerWidth = (nextContainerView.parent as ViewGroup).width

            return (containerWidth / density).toInt()
        }

        return 0
    }

    override fun run() {
        adView?.run {
            setAdUnitId(BLOCK_ID_FLEX)

            // Any sizing exception is swallowed, so an ad is still requested.
            try {
                setAdSize(
                    AdSize.flexibleSize(getContainerWidth(this) - 20, HEIGHT_ADS)
                )
            } catch (ignored: Exception) { }

            setBannerAdEventListener(HtmlAdEventListener(stub))

            val adRequest = AdRequest.Builder().build()
            loadAd(adRequest)
        }
    }

    companion object {
        private const val BLOCK_ID_FLEX = "R-M-XXXXXX-X"
        private const val HEIGHT_ADS = 250
    }
}
