/*
 * Allows a policy check only while the wrapped ad's view is not hidden. isAllowed casts the stored
 * SomeViewFactory to NativeAdVisibilityChecker on every call, so the wrapped object must implement
 * that type as well.
 */
package com.yandex.mobile.ads.nativeads;

import com.NonNull3;
import com.yandex.mobile.ads.impl.RequestPolicy;
import com.yandex.mobile.ads.impl.SomeViewFactory;

public class NativeAdExpirationChecker implements RequestPolicy {
    
    @NonNull3 private final SomeViewFactory nativeAd;
    
    public NativeAdExpirationChecker(@NonNull3 final SomeViewFactory nativeAd) {
        this.nativeAd = nativeAd;
    }
    
    @Override
    public boolean isAllowed() {
        final NativeAdVisibilityChecker nativeAdInternal = (NativeAdVisibilityChecker) nativeAd;
        return !nativeAdInternal.isViewHidden();
    }
    
}
