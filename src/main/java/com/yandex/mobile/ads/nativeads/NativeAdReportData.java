/*
 * Builds the parameter map attached to tracking events for a native ad. Bind type and image type
 * are optional and supplied later through setters. getParameters assembles a new map on every call
 * from those two values, common parameters derived from the tracker's ad data, and the sizes
 * extracted from the image item list.
 */
package com.yandex.mobile.ads.nativeads;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdInteractionTracker;
import com.yandex.mobile.ads.impl.AdTrackingRegistry;
import com.yandex.mobile.ads.impl.ImageDataItem;
import com.yandex.mobile.ads.impl.ImageSizeExtractor;
import com.yandex.mobile.ads.impl.ReportParamsProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NativeAdReportData implements AdTrackingRegistry.AdTrackingListener {
    
    @NonNull3 private final List<ImageDataItem> imageSizes;
    @NonNull3 private final AdInteractionTracker requestInfo;
    @NonNull3 private final ImageSizeExtractor imageSizeProvider;
    @NonNull3 private final ReportParamsProvider reportParamsProvider;
    
    /**
     * Both stay null until their setters run; a null value leaves its key out of the map entirely.
     */
    @Nullable2 private String imageType;
    @Nullable2 private NativeAdBinding.RenderType bindType;
    
    public NativeAdReportData(
            @NonNull3 final List<ImageDataItem> imageSizes,
            @NonNull3 final AdInteractionTracker requestInfo) {
        this.imageSizes = imageSizes;
        this.requestInfo = requestInfo;
        imageSizeProvider = new ImageSizeExtractor();
        reportParamsProvider = new ReportParamsProvider();
    }
    
    public void setBindType(@NonNull3 final NativeAdBinding.RenderType bindType) {
        this.bindType = bindType;
    }
    
    public void setImageType(@NonNull3 final String imageType) {
        this.imageType = imageType;
    }
    
    @NonNull3
    @Override
    public Map<String, Object> getParameters() {
        // A new map on each call, so a caller may modify it without affecting later reports.
        final Map<String, Object> result = new HashMap<>();
        if (bindType != null) {
            result.put("bind_type", bindType.value);
        }
        if (imageType != null) {
            result.put("native_ad_type", imageType);
        }
        final Map<String, Object> commonParams = reportParamsProvider
                .getParams(requestInfo.getAdData());
        // Added after bind_type and native_ad_type, so common parameters with the same keys
        // overwrite those two values.
        result.putAll(commonParams);
        final List<String> sizes = imageSizeProvider.getSizes(imageSizes);
        // The key is left out when there are no sizes instead of being sent as an empty array; for
        // two sizes it holds a String[2].
        if (sizes.size() > 0) {
            result.put("image_sizes", sizes.toArray(new String[sizes.size()]));
        }
        return result;
    }
    
}
