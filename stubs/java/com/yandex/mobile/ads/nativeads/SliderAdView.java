/*
 * Stand-in for Yandex Mobile Ads' public API (com.yandex.mobile.ads), which no registry serves here.
 * The tree's own SliderAdView is the SDK's source and needs the SDK's view engine (BaseAdView,
 * AdViewHolder) that exists nowhere; SliderAd, which the app uses, names this view in its binding
 * method. A plain FrameLayout; nothing is ever bound to it, as no ad loads.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderAdView extends FrameLayout {
    public SliderAdView(Context context) { super(context); }

    public SliderAdView(Context context, AttributeSet attrs) { super(context, attrs); }
}
