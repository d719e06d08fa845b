/*
 * Binds a native ad's media content to a MediaView. On each call, the current media is fetched
 * from the data provider and handed to the view creator along with the tracker, break controller
 * and size spec. The creator's controller is returned.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.nativeads.MediaView;

public class MediaViewBinder {

    @NonNull
    private final MediaDataProvider parameterMap;

    @NonNull
    private final AdInteractionTracker tracker;

    @NonNull
    private final MediaBreakController breakController;

    @NonNull
    private final NativeAdViewCreator viewCreator;

    public MediaViewBinder(@NonNull MediaDataProvider parameterMap,
                           @NonNull AdInteractionTracker tracker,
                           @NonNull MediaBreakController breakController,
                           @NonNull NativeAdViewCreator viewCreator) {
        this.parameterMap = parameterMap;
        this.tracker = tracker;
        this.breakController = breakController;
        this.viewCreator = viewCreator;
    }

    /**
     * May return null, because the creator's result is passed back unchecked; callers must handle
     * a missing controller.
     */
    @Nullable
    public MediaViewController bindMediaView(@NonNull MediaView mediaView,
                            @NonNull AdEventListener3 adEventListener3,
                            @NonNull AdSizeSpec adSizeSpec) {
        // Media is read at bind time rather than at construction, so each bind uses whatever the
        // provider holds then.
        MediaContent mediaContent = parameterMap.getMedia();
        return viewCreator.createView(mediaView, tracker, adEventListener3, breakController,
                adSizeSpec, mediaContent);
    }
}
