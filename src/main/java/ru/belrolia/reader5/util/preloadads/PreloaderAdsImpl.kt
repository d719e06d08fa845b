/*
 * Preloads native ads a set number of items before the place each ad appears in an article list.
 * adsId registers the ids to handle, and setupPositions, which needs those ids first, maps trigger
 * indices to ad ids. updateCurrentPosition starts a loader once the reader's furthest position
 * reaches a trigger. Loaded ads are kept by onAdLoaded until getPreloadedAds hands each one out
 * and reports the result to PreloadStepManager. init must run before any load starts, because ctx
 * is force-unwrapped.
 */
package ru.belrolia.reader5.util.preloadads

import android.content.Context
import com.NativeAdLoaderFactory
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader5.interfaces.IOnAdLoadedAdsId
import ru.belrolia.reader5.listener.NativeAdLoadListenerAdsId

class PreloaderAdsImpl : IPreloaderAds, IOnAdLoadedAdsId {

    private var ctx: Context? = null
    /**
     * Keys are trigger indices and values are ad ids; two ads with the same trigger index keep
     * only the later id.
     */
    private val preloadPositions = linkedMapOf<Int, String>()
    private var lastMaxPosition: Int = 0
    private val preloadAds = linkedMapOf<String, NativeAd>()
    private val adLoadListeners = linkedMapOf<String, NativeAdLoadListenerAdsId>()
    private val preloaders = linkedMapOf<String, NativeAdLoader>()
    private val preloadIds = linkedSetOf<String>()
    private var tag: String = ""

    override fun adsId(vararg adsIds: String) {
        adsIds.forEach {
            preloadIds.add(it)
        }
    }

    override fun close() {
        preloadPositions.clear()
        preloadIds.forEach { clearPreloaderWithListener(it) }
        preloadIds.clear()
    }

    override fun getPreloadedAds(adsId: String): NativeAd? =
        if (!preloadAds.contains(adsId)) {
            // A registered id with no stored ad counts as a failed preload; an unregistered id
            // returns null silently.
            if (preloadIds.contains(adsId)) PreloadStepManager.INSTANCE.onAdsFailed(adsId)
            null
        } else {
            val ad = preloadAds[adsId]
            // Removing the ad means each loaded ad is returned only once.
            preloadAds.remove(adsId)
            PreloadStepManager.INSTANCE.onAdsLoaded(adsId)
            ad
        }

    override fun init(ctx: Context, loggingTag: String) {
        this.ctx = ctx
        this.tag = loggingTag
    }

    override fun onAdFailedToLoad(adsId: String) {
        clearPreloaderWithListener(adsId)
    }

    override fun onAdLoaded(pNativeAd: NativeAd, adsId: String) {
        preloadAds[adsId] = pNativeAd
        clearPreloaderWithListener(adsId)
    }

    override fun setupPositions(list: ArrayList<IBodyItem>?) {
        preloadPositions.clear()
        // each ad starts loading its preloading step of items before its own position
        list?.forEachIndexed { index, iBodyItem ->
            if (iBodyItem is NativeAdsWrapper && preloadIds.contains(iBodyItem.id)) {
                val step = PreloadStepManager.INSTANCE.getAdsPreloadingStep(iBodyItem.id)
                // For an ad at index 10 with step 3, the trigger is key 7; an ad at index 2 with
                // step 3 gets no trigger.
                if (index >= step) {
                    preloadPositions[index - step] = iBodyItem.id
                }
            }
        }
    }

    override fun updateCurrentPosition(lastMaxPosition: Int) {
        // Only a new maximum is checked, and only that exact index, so trigger indices passed over
        // in one jump start no load.
        if (this.lastMaxPosition < lastMaxPosition) {
            this.lastMaxPosition = lastMaxPosition
            checkAndLoad(lastMaxPosition)
        }
    }

    private fun checkAndLoad(currentPos: Int) {
        if (preloadPositions.containsKey(currentPos)) {
            val id = preloadPositions[currentPos]
            // Skipping ids with a loader or listener present keeps a single load per id in flight.
            if (!id.isNullOrEmpty() && !preloaders.containsKey(id) && !adLoadListeners.containsKey(id)) {
                adLoadListeners[id] = NativeAdLoadListenerAdsId(this, tag, id)
                val loader = NativeAdLoaderFactory.createLoader(ctx!!, id, adLoadListeners[id]!!, "375", "160")
                preloaders[id] = loader
            }
        }
    }

    private fun clearPreloaderWithListener(id: String) {
        // Cancelling and detaching the listener keeps a cancelled loader from calling back into
        // this object.
        preloaders.remove(id)?.let {
            it.cancelLoading()
            it.setNativeAdLoadListener(null)
        }
        adLoadListeners.remove(id)?.close()
    }

}
