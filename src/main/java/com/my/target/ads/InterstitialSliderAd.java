/*
 * Wraps a full-screen slider ad slot: load() asks the SliderAdLoader for this slot's config for
 * data, and its callback goes to notifyResult, which either reports a failure or builds an
 * InterstitialAdController and reports success. showAd, pauseAd and destroyAd act on that
 * controller, and do nothing before a successful load (showAd only logs). destroyAd also clears
 * the listener, so results arriving later go unreported.
 */
package com.my.target.ads;

import android.content.Context;

import com.AbstractAd;
import com.Logger;
import com.NonNull3;
import com.Nullable2;
import com.SliderAdData;
import com.my.target.InterstitialAdController;
import com.my.target.SliderAdLoader;

public final class InterstitialSliderAd extends AbstractAd {

    @NonNull3
    private final Context context;
    @Nullable2
    private InterstitialAdController ad;
    @Nullable2
    private InterstitialSliderAdListener listener;

    public InterstitialSliderAd(int slotId, @NonNull3 Context context) {
        super(slotId, "fullscreenslider");
        this.context = context;
        Logger.logInfo("InterstitialSliderAd created. Version: 5.11.7");
    }

    /**
     * With no listener set, the result is dropped before any controller is created, so a later
     * showAd finds no ad.
     */
    private void notifyResult(@Nullable2 SliderAdData result, @Nullable2 String reason) {
        InterstitialSliderAdListener listener = this.listener;
        if (listener == null) {
            return;
        }

        if (result == null) {
            // A null reason becomes "no ad", keeping the callback's reason non-null.
            listener.onAdFailed(reason == null ? "no ad" : reason, this);
        } else {
            ad = InterstitialAdController.create(this, result);
            this.listener.onAdLoaded(this);
        }
    }

    public final void load() {
        // The loader's listener is replaced on every call, so only the latest load reports back
        // here.
        SliderAdLoader.getInstance(adConfig).setListener(new SliderAdLoader.Listener<SliderAdData>() {
            @Override
            public void onResult(@Nullable2 SliderAdData result, @Nullable2 String reason) {
                notifyResult(result, reason);
            }
        }).load(context);
    }

    public void destroyAd() {
        InterstitialAdController ad = this.ad;
        if (ad != null) {
            ad.dismiss();
            this.ad = null;
        }
        this.listener = null;
    }

    public void pauseAd() {
        InterstitialAdController ad = this.ad;
        if (ad != null) {
            // The controller is kept, so showAd can still display it again afterwards.
            ad.closeActivity();
        }
    }

    @Nullable2
    public InterstitialSliderAdListener getListener() {
        return listener;
    }

    public void setListener(@Nullable2 InterstitialSliderAdListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        InterstitialAdController ad = this.ad;
        if (ad == null) {
            Logger.logInfo("InterstitialSliderAd.show: No ad");
            return;
        }

        ad.show(context);
    }

    public interface InterstitialSliderAdListener {
        void onAdShown(@NonNull3 InterstitialSliderAd interstitialSliderAd);
        void onAdLoaded(@NonNull3 InterstitialSliderAd interstitialSliderAd);
        void onAdFailed(@NonNull3 String reason, @NonNull3 InterstitialSliderAd interstitialSliderAd);
        void onAdClicked(@NonNull3 InterstitialSliderAd interstitialSliderAd);
        void onAdDismissed(@NonNull3 InterstitialSliderAd interstitialSliderAd);
    }
}
