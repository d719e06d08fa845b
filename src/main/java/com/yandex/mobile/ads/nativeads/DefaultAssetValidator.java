/*
 * Checks a native ad's required assets against the renderers that a value source supplies for
 * them. Every check goes through checkAssets, which fails when no value source is set and
 * otherwise passes the asset list to checkAssetList, where a subclass decides how a null list
 * counts. The check loops share failedAssetName, which the first failing required asset overwrites
 * and nothing clears, so it may still hold a name from an earlier call. createAdapter runs the
 * checks in a fixed order of precedence to pick a single visibility status.
 */
package com.yandex.mobile.ads.nativeads;

import android.annotation.SuppressLint;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdViewHolder2;
import com.yandex.mobile.ads.impl.AssetValidationConfig;
import com.yandex.mobile.ads.impl.Binder;
import com.yandex.mobile.ads.impl.BindingTarget;

import java.util.List;

class DefaultAssetValidator implements NativeAdAdapter {

    @NonNull3
    public final AssetValidationConfig valueProvider;

    @Nullable2
    private final List<BindingTarget> assets;
    /**
     * Must be set through setValueSource before any check; while it is null, every check reports
     * failure.
     */
    @Nullable2
    private NativeAdViewHolder2 valueSource;
    @Nullable2
    private String failedAssetName;

    public DefaultAssetValidator(@Nullable2 final List<BindingTarget> assets,
                                 @NonNull3 final AssetValidationConfig valueProvider) {
        this.assets = assets;
        this.valueProvider = valueProvider;
    }

    @Override
    public void setValueSource(@Nullable2 final NativeAdViewHolder2 valueSource) {
        this.valueSource = valueSource;
    }

    /**
     * Tests for a null value source before the list is looked at, so even a subclass that accepts
     * a null list still fails here.
     */
    private boolean checkAssets(@NonNull3 final AssetCheck assetCheck) {
        return valueSource != null && checkAssetList(assetCheck, assets);
    }

    @SuppressLint("VisibleForTests")
    public boolean checkAssetList(@NonNull3 final AssetCheck check,
                                  @Nullable2 final List<BindingTarget> assets) {
        valueProvider.getClass();
        // A null list counts as failing here; LenientAssetValidator overrides this method so that
        // a null list passes.
        return assets != null && check.check(assets);
    }

    @Override
    @NonNull3
    public NativeAdValidationResult validateAssets() {
        // Valid only if every required asset has a renderer that reports itself valid. Optional
        // assets are skipped, so a list with no required assets is valid.
        final boolean valid = checkAssets(new AssetCheck() {
            @Override
            public boolean check(@NonNull3 final List<BindingTarget> assets) {
                for (BindingTarget assetName : assets) {
                    if (assetName.isRequired()) {
                        final Binder binder = valueSource.getRenderer(assetName);
                        if (binder == null || !binder.isValid()) {
                            failedAssetName = assetName.getName();
                            return false;
                        }
                    }
                }

                return true;
            }
        });

        return new NativeAdValidationResult(valid, failedAssetName);
    }

    @VisibleForTesting
    public boolean noAssetFullyVisible() {
        // The inner check succeeds as soon as one required asset is fully visible at 100. Because
        // the result is negated, a missing value source or a failed list check also counts as no
        // asset fully visible. Unlike the other checks, this one never sets failedAssetName.
        return !checkAssets(new AssetCheck() {
            @Override
            public boolean check(@NonNull3 final List<BindingTarget> assets) {
                for (BindingTarget assetName : assets) {
                    if (assetName.isRequired()) {
                        final Binder binder = valueSource.getRenderer(assetName);
                        if (binder != null && binder.isVisible(100)) {
                            return true;
                        }
                    }
                }

                return false;
            }
        });
    }

    public boolean hasInconsistentValue() {
        // True when any required asset has no renderer, or has a renderer that rejects the asset's
        // value; the first such name is recorded.
        return !checkAssets(new AssetCheck() {
            @Override
            public boolean check(@NonNull3 final List<BindingTarget> assets) {
                for (BindingTarget assetName : assets) {
                    if (assetName.isRequired()) {
                        final Binder binder = valueSource.getRenderer(assetName);
                        final Object assetValue = assetName.getValue();
                        if (binder == null || !binder.isValueConsistent(assetValue)) {
                            failedAssetName = assetName.getName();
                            return false;
                        }
                    }
                }

                return true;
            }
        });
    }

    @VisibleForTesting
    public boolean hasInvisibleRequiredAsset() {
        // True when a required asset has no renderer, or has one that cannot become visible; the
        // first such name is recorded.
        return !checkAssets(new AssetCheck() {
            @Override
            public boolean check(@NonNull3 final List<BindingTarget> assets) {
                for (BindingTarget assetName : assets) {
                    if (assetName.isRequired()) {
                        Binder binder = valueSource.getRenderer(assetName);
                        if (binder == null || !binder.canBeVisible()) {
                            failedAssetName = assetName.getName();
                            return false;
                        }
                    }
                }

                return true;
            }
        });
    }

    @Override
    public ValidationOutcome createAdapter(final boolean suppressVisibilityWarnings) {
        // Counts the required assets, so the all-invisible check applies only when there are at
        // least two of them.
        int requiredCount = 0;
        if (assets != null) {
            for (final BindingTarget binding : assets) {
                if (binding.isRequired()) {
                    requiredCount++;
                }
            }
        }

        // && short-circuits, so with zero or one required asset noAssetFullyVisible is never
        // evaluated.
        boolean hasVisibilityIssue = requiredCount >= 2 && noAssetFullyVisible();
        final AdViewHolder2.VisibilityStatus visibilityStatus;
        // Precedence: the no-visible status wins unless suppressed, then can-not-be-visible, then
        // inconsistent value, and each later check runs only if the earlier ones did not match.
        // Example: with three required assets, none fully visible, and suppress false, the result
        // is NO_VISIBLE_REQUIRED_ASSETS; with suppress true, the same input falls through to the
        // next checks.
        if (hasVisibilityIssue && !suppressVisibilityWarnings) {
            visibilityStatus = AdViewHolder2.VisibilityStatus.NO_VISIBLE_REQUIRED_ASSETS;
        } else if (hasInvisibleRequiredAsset()) {
            visibilityStatus = AdViewHolder2.VisibilityStatus.REQUIRED_ASSET_CAN_NOT_BE_VISIBLE;
        } else if (hasInconsistentValue()) {
            visibilityStatus = AdViewHolder2.VisibilityStatus.INCONSISTENT_ASSET_VALUE;
        } else {
            visibilityStatus = AdViewHolder2.VisibilityStatus.SUCCESS;
        }

        // failedAssetName comes from whichever check last failed. No check sets it for
        // NO_VISIBLE_REQUIRED_ASSETS, so in that case it may be null or stale.
        return new NativeAdTypeInfo(visibilityStatus, failedAssetName);
    }

}
