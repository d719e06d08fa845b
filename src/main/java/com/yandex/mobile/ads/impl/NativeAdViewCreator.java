/*
 * Declares how a view holder is built around a media view; the result may be null, and only the
 * media content argument is optional.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.nativeads.MediaView;

public interface NativeAdViewCreator {

    @Nullable
    BaseViewHolder createView(@NonNull MediaView mediaView, @NonNull AdInteractionTracker adInteractionTracker, @NonNull AdEventListener3 adEventListener, @NonNull MediaBreakController mediaBreakController, @NonNull AdSizeSpec adSizeSpec, @Nullable MediaContent mediaContent);

}
