/*
 * Only a successful load changes anything: failure and the leave and return events leave the stub
 * as it is.
 */
package ru.belrolia.reader5.listener

import android.view.View
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError

/**
 * Banner ad listener that hides a stub view once the ad has loaded.
 *
 * @param stub a stub view shown until the ad is loaded
 */
class HtmlAdEventListener(private val stub: View?) : BannerAdEventListener {
    override fun onAdFailedToLoad(error: AdRequestError) {}
    override fun onAdLoaded() {
        stub?.visibility = View.GONE
    }
    override fun onLeftApplication() {}
    override fun onReturnedToApplication() {}
}
