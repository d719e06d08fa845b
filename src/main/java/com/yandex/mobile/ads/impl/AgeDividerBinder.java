/*
 * Hides the age divider view in a native ad layout when the ad has no age asset; unbinding does
 * nothing.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.view.ViewGroup;

import com.NonNull3;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;

public class AgeDividerBinder<V extends ViewGroup> implements AdViewController<V> {

    @NonNull3
    private final NativeAdAssets nativeAdAssets;
    @NonNull3
    private final ViewFinder helper;

    public AgeDividerBinder(@NonNull3 final NativeAdAssets nativeAdAssets) {
        this.nativeAdAssets = nativeAdAssets;
        this.helper = new ViewFinder();
    }

    @Override
    public void bindView(@NonNull3 final V contentView) {
        final View view = contentView.findViewById(R.id.age_divider);
        // The view is only ever hidden here, never made visible again, so a reused layout keeps
        // GONE after a bind without age.
        if (view != null && nativeAdAssets.getAge() == null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void unbindView() {
    }

}
