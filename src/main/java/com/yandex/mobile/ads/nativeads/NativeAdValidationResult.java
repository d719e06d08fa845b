/*
 * The immutable result of asset validation: a pass flag plus the name of the asset that failed.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.Nullable;

public class NativeAdValidationResult {

    private final boolean isValid;

    @Nullable
    private final String invalidAssetName;

    public NativeAdValidationResult(final boolean isValid, @Nullable String invalidAssetName) {
        this.isValid = isValid;
        this.invalidAssetName = invalidAssetName;
    }

    /**
     * Returns the failed asset name, which can be null even when isValid is false, for example
     * when no value source was set.
     */
    @Nullable
    public String getMessage() {
        return invalidAssetName;
    }

    public boolean isValid() {
        return isValid;
    }

}
