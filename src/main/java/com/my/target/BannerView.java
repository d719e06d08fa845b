/*
 * Exposes an Android view that shows a nullable banner and reports app background-state changes to
 * a listener.
 */
package com.my.target;

import android.view.View;

import com.Nullable2;
import com.Banner;

public interface BannerView {

    View getView();

    void setBanner(@Nullable2 Banner banner);

    void setListener(@Nullable2 BannerListener bannerListener);

    interface BannerListener {
        void onStateChanged(boolean appInBackground);
    }
}
