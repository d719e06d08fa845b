/*
 * Event pairing a non-null native ad wrapper with a mutable impressing flag. The flag starts false
 * until setImpressing changes it.
 */
package ru.belrolia.reader4.event;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.data.NativeAdsWrapper;

public class ImpressedStateChanged extends BaseEvent {

    @NonNull
    private final NativeAdsWrapper mAd;

    private boolean isImpressing;


    public ImpressedStateChanged(@NonNull NativeAdsWrapper ad) {
        mAd = ad;
    }

    @NonNull
    public NativeAdsWrapper getNativeAdsWrapper() {
        return mAd;
    }

    public boolean isImpressing() {
        return isImpressing;
    }

    public void setImpressing(boolean impressing) {
        isImpressing = impressing;
    }
}
