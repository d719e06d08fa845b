package com

import android.view.View
import ru.belrolia.reader4.data.HtmlAdsWrapper

/**
 * Holds a native ad row's root view, which it passes to BaseViewHolder.
 */
class NativeAdViewHolder(private val rootView: View) : BaseViewHolder(rootView) {


    fun bindNativeAd(
            pDataNativeAd: HtmlAdsWrapper
    ){
    }
}
