/*
 * Converts an internal AdError into the public VideoAdError, keeping the code and substituting a
 * fixed message when the description is null.
 */
package com.yandex.mobile.ads.video;

import com.NonNull3;
import com.yandex.mobile.ads.impl.AdError;

public class VideoAdErrorMapper {
    @NonNull3
    public VideoAdError createVideoAdError(@NonNull3 AdError adError) {
        String description;
        if (adError.getDescription() != null) {
            description = adError.getDescription();
        } else {
            description = "Internal error occured while loading ads.";
        }
        return new VideoAdError(adError.getCode(), description);
    }
}
