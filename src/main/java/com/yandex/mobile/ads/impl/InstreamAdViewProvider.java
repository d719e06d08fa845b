/*
 * Supplies the view of the ad view currently attached to the holder, looked up on every call, or
 * null while none is attached.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

public class InstreamAdViewProvider implements ViewProvider {

    @androidx.annotation.NonNull
    private final InstreamAdViewHolder viewHolder;

    public InstreamAdViewProvider(@androidx.annotation.NonNull InstreamAdViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @androidx.annotation.Nullable
    @Override
    public View getView() {
        AdViewWrapper adView = viewHolder.getAdView();
        return adView != null ? adView.getView() : null;
    }

}
