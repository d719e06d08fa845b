/*
 * Supplies the view of the ad view currently attached to the holder, looked up on every call, or
 * null while none is attached.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

public class InstreamAdViewProvider implements ViewProvider {

    @com.NonNull
    private final InstreamAdViewHolder viewHolder;

    public InstreamAdViewProvider(@com.NonNull InstreamAdViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @com.Nullable
    @Override
    public View getView() {
        AdViewWrapper adView = viewHolder.getAdView();
        return adView != null ? adView.getView() : null;
    }

}
