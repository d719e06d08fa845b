/*
 * Overlay contract: decorate wraps an ad view for a request, and attachTo, show, hide and
 * setLoading manage its placement and state.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.widget.RelativeLayout;

import com.NonNull3;

public interface AdOverlay {
    @NonNull3
    View decorate(@NonNull3 View adView, @NonNull3 AdRequestConfig<String> adRequest);

    void attachTo(@NonNull3 RelativeLayout parent);

    void show();

    void hide();

    void setLoading(boolean loading);
}
