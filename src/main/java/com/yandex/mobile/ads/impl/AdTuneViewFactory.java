/*
 * Builds the ad-tune screen by inflating a container layout, giving its content container a shared
 * measurer and putting the stored AdView into its webview slot. The constructor creates the
 * AdViewMeasurer and AdTuneHelper once, and each createAdTuneView call inflates a fresh container
 * around the same AdView.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.NonNull3;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.fullscreen.template.view.ExtendedViewContainer;

public class AdTuneViewFactory {

    @NonNull3
    private final Context context;
    @NonNull3
    private final AdView adView;
    @NonNull3
    private final AdViewMeasurer measureSpecProvider;
    @NonNull3
    private final AdTuneHelper adTuneHelper;

    public AdTuneViewFactory(@NonNull3 final Context context,
                             @NonNull3 final AdView adView) {
        this.context = context;
        this.adView = adView;
        // One measurer per factory, shared by every container this factory inflates.
        this.measureSpecProvider = new AdViewMeasurer(context);
        this.adTuneHelper = new AdTuneHelper();
    }

    @SuppressLint("InflateParams")
    @NonNull3
    public View createAdTuneView() {
        // Inflated with a null root, so the container gets no parent layout params and is not
        // attached; the caller must add the returned view to a parent.
        final ViewGroup adTuneContainer = 
                (ViewGroup) LayoutInflater.from(context).inflate(R.layout.yandex_ads_internal_adtune_container, null);

        final ExtendedViewContainer containerContent =
                (ExtendedViewContainer) adTuneContainer.findViewById(R.id.adtune_content_container);
        // A layout without this view is accepted; measuring then falls back to the container's
        // default behaviour.
        if (containerContent != null) {
            containerContent.setMeasureSpecProvider(measureSpecProvider);
        }

        final ViewGroup webviewContainer =
                (ViewGroup) adTuneContainer.findViewById(R.id.adtune_webview_container);
        if (webviewContainer != null) {
            // ViewGroup.addView throws if adView already has a parent, so it must be detached
            // before another container built by this factory can take it.
            webviewContainer.addView(adView);
        }

        return adTuneContainer;
    }

}
