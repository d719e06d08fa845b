/*
 * Binds a Yandex native ad into a list cell whose item view must be a NativeAdCellView, keeping a
 * per-position entry in NewsAdapterAdsCache. onBind first fills the wrapper's ad from the cache or
 * from BannerAdManager and records the wrapper in the cache. It clears the cell when the cell's
 * earlier ad differs, then picks one of three bind methods by ad type. Each bind method shows one
 * ad view and hides the other two; without any ad the cell shows its stub instead.
 */
package com;

import android.view.View;

import com.yandex.mobile.ads.nativeads.NativeAdType;

import ru.belrolia.reader4.banner.BannerAdManager;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.ui.view.NativeAdCellView;
import ru.belrolia.reader5.util.NewsAdapterAdsCache;

public class NativeAdViewHolder2 extends BaseViewHolder {

    /**
     * The wrapper bound last; onBind compares its ad with the incoming one before replacing it.
     */
    private       NativeAdsWrapper adWrapper;
    private       boolean          themeSet;
    /**
     * Set only through setTheme, which also raises themeSet.
     */
    private       int              theme;

    public NativeAdViewHolder2(View itemView) {
        super(itemView);
        // Clears the click listener field inherited from BaseViewHolder.
        mBaseOnClickListener = null;
    }

    // for app install ads
    private void bindAppInstallAd() {

        if (itemView != null) {
            // Does nothing when the cell has no app install ad view, leaving the cell as it was.
            if (((NativeAdCellView) itemView).getNativeAppInstallAdView() != null) {
                ((NativeAdCellView) itemView).setAdWrapper(adWrapper);
                ((NativeAdCellView) itemView).stub();

                ((NativeAdCellView) itemView).hideImageAd();
                ((NativeAdCellView) itemView).hideContentAd();

                ((NativeAdCellView) itemView).showAppInstallAd();
            }
        }
    }

    // for content ads
    private void bindContentAd() {
        if (itemView != null) {
            if (((NativeAdCellView) itemView).getNativeContentAdView() != null) {
                ((NativeAdCellView) itemView).setAdWrapper(adWrapper);
                ((NativeAdCellView) itemView).stub();

                ((NativeAdCellView) itemView).hideImageAd();
                ((NativeAdCellView) itemView).hideAppInstallAd();

                ((NativeAdCellView) itemView).showContentAd();
            }
        }
    }

    private void bindImageAd() {
        if (itemView != null) {
            if (((NativeAdCellView) itemView).getNativeImageAdView() != null) {
                ((NativeAdCellView) itemView).setAdWrapper(adWrapper);
                ((NativeAdCellView) itemView).stub();

                ((NativeAdCellView) itemView).hideAppInstallAd();
                ((NativeAdCellView) itemView).hideContentAd();

                ((NativeAdCellView) itemView).showImageAd();
            }
        }
    }

    /**
     * position keys the cache, and the given wrapper may be changed in place to carry a found ad
     * and its timestamp.
     */
    public void onBind(NativeAdsWrapper adWrapper, int position) {
        // Ends up true when the position had no cached entry or when an ad was just copied into
        // the wrapper, and false when no ad could be found for a wrapper that lacks one.
        boolean changeAd = false;
        NewsAdapterAdsCache newsAdapterAdsCache = NewsAdapterAdsCache.INSTANCE;
        NativeAdsWrapper adsData = newsAdapterAdsCache.getAdsData(position);
        if (adsData == null) {
            changeAd = true;
        }

        if (adWrapper.getNativeGenericAd() == null) {
            if (adsData == null) {
                // The manager is asked only on a cache miss, so a cached entry wins. Example:
                // position 3 is not cached, the wrapper has no ad, and the manager returns one for
                // the id; the ad and timestamp are copied and the wrapper is cached at 3.
                adsData = BannerAdManager.getInstance().getAd(adWrapper.getId());
            }
            if (adsData != null) {
                adWrapper.setNativeGenericAd(adsData.getNativeGenericAd());
                adWrapper.setTimestamp(adsData.getTimestamp());
                changeAd = true;
            } else {
                // Overrides the true set by a cache miss, so a wrapper with no ad is never cached.
                changeAd = false;
            }
        }
        if (changeAd) {
            newsAdapterAdsCache.addAdsData(position, adWrapper);
        }

        // Only a different ad triggers clearAdBound; rebinding the same ad keeps the cell's
        // existing binding.
        if (this.adWrapper != null && this.adWrapper.getNativeGenericAd() != null && !this.adWrapper.getNativeGenericAd().equals(adWrapper.getNativeGenericAd())) {
            ((NativeAdCellView) itemView).clearAdBound();
        }
        this.adWrapper = adWrapper;
        if (adWrapper.getNativeGenericAd() != null) {
            ((NativeAdCellView) itemView).hideAdStub();
            // MEDIA goes to the image view, and every type other than APP_INSTALL and MEDIA goes
            // to the content view.
            if (this.adWrapper.getNativeGenericAd().getAdType() == NativeAdType.APP_INSTALL) {
                bindAppInstallAd();
            } else if (this.adWrapper.getNativeGenericAd().getAdType() == NativeAdType.MEDIA) {
                bindImageAd();
            } else {
                bindContentAd();
            }
        } else {
            ((NativeAdCellView) itemView).showAdStub();
        }

    }

    @Override
    public void setTheme(int theme) {
        this.theme = theme;
        themeSet = true;
    }


}
