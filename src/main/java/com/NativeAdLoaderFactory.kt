package com

import android.content.Context
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration

/**
 * Starts native ad loads for an ad unit at a preferred size, and keeps the loaders it started so a
 * closing screen can cancel the ones still running.
 */
object NativeAdLoaderFactory {
    private val loaders = mutableListOf<NativeAdLoader>()

    @JvmStatic
    fun createLoader(
        context: Context,
        adUnitId: String,
        listener: NativeAdLoadListener?,
        width: String,
        height: String
    ): NativeAdLoader {
        val loader = NativeAdLoader(context)
        loader.setNativeAdLoadListener(listener)
        loaders.add(loader)
        loader.loadAd(
            NativeAdRequestConfiguration.Builder(adUnitId)
                .setParameters(mapOf("preferable-width" to width, "preferable-height" to height))
                .build()
        )
        return loader
    }

    /** Cancels every load started here and detaches its listener. */
    @JvmStatic
    fun release() {
        loaders.forEach {
            it.cancelLoading()
            it.setNativeAdLoadListener(null)
        }
        loaders.clear()
    }

    fun releaseAll() = release()
}
