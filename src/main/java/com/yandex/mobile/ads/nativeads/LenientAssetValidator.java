/*
 * A variant of DefaultAssetValidator that treats a missing asset list as passing instead of
 * failing. A missing value source still fails every check, because it is tested first.
 */
package com.yandex.mobile.ads.nativeads;

import android.annotation.SuppressLint;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AssetValidationConfig;
import com.yandex.mobile.ads.impl.BindingTarget;

import java.util.List;

public class LenientAssetValidator extends DefaultAssetValidator {

    public LenientAssetValidator(@Nullable2 final List<BindingTarget> assets,
                                 @NonNull3 final AssetValidationConfig valueProvider) {
        super(assets, valueProvider);
    }

    @Override
    @SuppressLint("VisibleForTests")
    public boolean checkAssetList(@NonNull3 final AssetCheck check,
                                  @Nullable2 final List<BindingTarget> assets) {
        valueProvider.getClass();
        // With a null list, a negated check such as hasInvisibleRequiredAsset therefore returns
        // false.
        return assets == null || check.check(assets);
    }

}
