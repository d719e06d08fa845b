/*
 * Adds nothing of its own to BaseAdView<AdViewHolder>; its three constructors forward the context,
 * XML attributes and default style to the matching super constructors, so the view can be created
 * in code or inflated from a layout.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;

import com.NonNull3;
import com.Nullable2;

/**
 * The view a {@link SliderAd} is bound to.
 */
public class SliderAdView extends BaseAdView<AdViewHolder> {
    
    public SliderAdView(@NonNull3 final Context context) {
        super(context);
    }
    
    public SliderAdView(@NonNull3 final Context context, @Nullable2 final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SliderAdView(
            @NonNull3 final Context context,
            @Nullable2 final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }
    
}
