/*
 * Builds click listeners by forwarding the stored collaborators and the request to the view info
 * taken from adEventFactory. The view info is fetched on every call, so each listener reflects the
 * current one.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.nativeads.NativeAdViewHolder2;

public class ClickListenerFactory {

    @NonNull3
    private final BindingTarget adResponse;
    @NonNull3
    private final AdMarker2 clickTracker;
    @NonNull3
    private final NativeAdViewHolder2 adEventFactory;
    /**
     * May be null; it is passed on as is.
     */
    @Nullable2
    private final RenderManager clickConfig;

    public ClickListenerFactory(@NonNull3 final BindingTarget adResponse,
                                @NonNull3 final AdMarker2 clickTracker,
                                @NonNull3 final NativeAdViewHolder2 adEventFactory,
                                @Nullable2 final RenderManager clickConfig) {
        this.adResponse = adResponse;
        this.clickTracker = clickTracker;
        this.adEventFactory = adEventFactory;
        this.clickConfig = clickConfig;
    }

    @NonNull3
    public View.OnClickListener createClickListener(@NonNull3 final ClickRequest clickRequest) {
        // adEventFactory is both the source of the view info and one of the arguments passed to
        // it.
        return adEventFactory.getAdViewInfo().createClickListener(
                adResponse, clickRequest, clickTracker, adEventFactory, clickConfig);
    }

}
