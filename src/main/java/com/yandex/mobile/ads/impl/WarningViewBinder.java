/*
 * Binds native ad assets to a view group by hiding the view that TemplateViewFinder returns from
 * findBodyView, and does so only when the assets carry a warning; unbinding does nothing.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.NonNull3;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;

public class WarningViewBinder<V extends ViewGroup> implements AdViewController<V> {

    @NonNull3
    private final NativeAdAssets nativeAdAssets;

    @NonNull3
    private final TemplateViewFinder warningFinder;

    public WarningViewBinder(@NonNull3 final NativeAdAssets nativeAdAssets) {
        this.nativeAdAssets = nativeAdAssets;
        this.warningFinder = new TemplateViewFinder();
    }

    @Override
    public void bind(@NonNull3 final V bindingViewGroup) {
        if (nativeAdAssets.getWarning() != null) {
            final TextView warningTextView = warningFinder.findBodyView(bindingViewGroup);
            // findBodyView may return null, and then bind leaves the group untouched; with no
            // warning no lookup happens at all.
            if (warningTextView != null) {
                warningTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void unbind() {
        // Do nothing
    }
}
