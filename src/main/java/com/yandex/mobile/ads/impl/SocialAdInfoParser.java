/*
 * Finds the social-ad info carried in a video ad's extensions, if there is any.
 */
package com.yandex.mobile.ads.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.video.models.ad.ExtensionsReader;
import com.yandex.mobile.ads.video.models.ad.VideoAd;
import com.yandex.mobile.ads.video.models.common.Extension;

public class SocialAdInfoParser {

    @NonNull
    private final ExtensionsReader extensionReader = new ExtensionsReader();

    @Nullable
    public SocialAdInfo findSocialAdInfo(@NonNull final VideoAd vastVideoAd) {
        SocialAdInfo socialAdInfo = null;

        // Scans the extensions in the order the reader returns them and stops at the first match,
        // so later matching extensions are ignored.
        for (final Extension extension : extensionReader.getExtensions(vastVideoAd)) {
            final String type = extension.getType();
            final String value = extension.getValue();
            // Matching requires both the exact type and a non-empty value. A matching type with an
            // empty or null value is skipped, and the method returns null when nothing matches.
            if ("social_ad_info".equals(type) && !TextUtils.isEmpty(value)) {
                socialAdInfo = new SocialAdInfo(value);
                break;
            }
        }

        return socialAdInfo;
    }

}
