/*
 * Holds one set of image request settings built from Coil types: lifecycle and target, scale and
 * precision, placeholder, error and fallback components, transformations, bitmap format flags and
 * memory, disk and network cache policies. The constructor stores each argument as given, with no
 * null checks, so any field may be null. equals and hashCode compare and hash all fifteen fields,
 * so two instances with the same values are equal and hash alike.
 */
package com;

import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;

import coil.request.CachePolicy;
import coil.size.Precision;
import coil.size.Scale;
import kotlin.jvm.internal.Intrinsics;

public final class ImageRequestOptions {
    /**
     * Boxed so null stays distinct from false; equals treats a null flag as different from an
     * explicit value.
     */
    public final Boolean allowHardware;
    public final Boolean allowRgb565;
    public final Bitmap.Config bitmapConfig;
    public final RequestComponent error;
    public final RequestComponent fallback;
    public final CachePolicy diskCachePolicy;
    public final CachePolicy memoryCachePolicy;
    public final CachePolicy networkCachePolicy;
    public final RequestComponent placeholder;
    public final Lifecycle lifecycle;
    public final Precision precision;
    public final Scale scale;
    public final RequestTarget target;
    /**
     * Single component taken from the constructor's t parameter, kept and compared apart from the
     * transformations factory below.
     */
    public final RequestComponent transformation;
    /**
     * Compared with equals, so the factory's own equality decides whether two option sets match.
     */
    public final Transformation.Factory transformations;


    /**
     * Parameter order differs from field order; placeholder, error, fallback and t share the
     * RequestComponent type and the three cache policies share CachePolicy, so a positional mix-up
     * compiles without warning.
     */
    public ImageRequestOptions(Lifecycle lifecycle, RequestTarget target, Scale scale, RequestComponent placeholder, RequestComponent error, RequestComponent fallback, RequestComponent t, Transformation.Factory transformations, Precision precision, Bitmap.Config bitmapConfig, Boolean allowHardware, Boolean allowRgb565, CachePolicy memoryCachePolicy, CachePolicy diskCachePolicy, CachePolicy networkCachePolicy) {
        this.lifecycle = lifecycle;
        this.target = target;
        this.scale = scale;
        this.placeholder = placeholder;
        this.error = error;
        this.fallback = fallback;
        this.transformation = t;
        this.transformations = transformations;
        this.precision = precision;
        this.bitmapConfig = bitmapConfig;
        this.allowHardware = allowHardware;
        this.allowRgb565 = allowRgb565;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference short-circuits to true before the fifteen field checks.
        if (this == o) {
            return true;
        }
        if (o instanceof ImageRequestOptions) {
            ImageRequestOptions imageRequestOptions = (ImageRequestOptions) o;
            // Reference types go through Intrinsics.areEqual, which treats two nulls as equal and
            // calls equals otherwise; scale, precision, bitmapConfig and the cache policies are
            // enum values compared with ==. equals and hashCode cover the same fields; keep them
            // matched so equal instances always hash alike.
            if (Intrinsics.areEqual(this.lifecycle, imageRequestOptions.lifecycle) && Intrinsics.areEqual(this.target, imageRequestOptions.target) && this.scale == imageRequestOptions.scale && Intrinsics.areEqual(this.placeholder, imageRequestOptions.placeholder) && Intrinsics.areEqual(this.error, imageRequestOptions.error) && Intrinsics.areEqual(this.fallback, imageRequestOptions.fallback) && Intrinsics.areEqual(this.transformation, imageRequestOptions.transformation) && Intrinsics.areEqual(this.transformations, imageRequestOptions.transformations) && this.precision == imageRequestOptions.precision && this.bitmapConfig == imageRequestOptions.bitmapConfig && Intrinsics.areEqual(this.allowHardware, imageRequestOptions.allowHardware) && Intrinsics.areEqual(this.allowRgb565, imageRequestOptions.allowRgb565) && this.memoryCachePolicy == imageRequestOptions.memoryCachePolicy && this.diskCachePolicy == imageRequestOptions.diskCachePolicy && this.networkCachePolicy == imageRequestOptions.networkCachePolicy) {
                return true;
            }
            return false;
        }
        // Any argument that is not an ImageRequestOptions, null included, is unequal.
        return false;
    }

    /**
     * Standard 31-multiplier hash over the fields in constructor order, with null counting as 0
     * and int overflow wrapping silently; e.g. only networkCachePolicy set with hash h gives h,
     * and all fields null gives 0.
     */
    @Override
    public int hashCode() {
        Lifecycle lifecycle2 = this.lifecycle;
        // i holds networkCachePolicy's hash; it stays 0 when that policy is null, and the last
        // field is added without a final multiply by 31.
        int i = 0;
        int hashCode = (lifecycle2 != null ? lifecycle2.hashCode() : 0) * 31;
        RequestTarget target2 = this.target;
        int hashCode2 = (hashCode + (target2 != null ? target2.hashCode() : 0)) * 31;
        Scale scale2 = this.scale;
        int hashCode3 = (hashCode2 + (scale2 != null ? scale2.hashCode() : 0)) * 31;
        RequestComponent placeholder2 = this.placeholder;
        int hashCode4 = (hashCode3 + (placeholder2 != null ? placeholder2.hashCode() : 0)) * 31;
        RequestComponent error2 = this.error;
        int hashCode5 = (hashCode4 + (error2 != null ? error2.hashCode() : 0)) * 31;
        RequestComponent fallback2 = this.fallback;
        int hashCode6 = (hashCode5 + (fallback2 != null ? fallback2.hashCode() : 0)) * 31;
        RequestComponent transformation2 = this.transformation;
        int hashCode7 = (hashCode6 + (transformation2 != null ? transformation2.hashCode() : 0)) * 31;
        Transformation.Factory transformations2 = this.transformations;
        int hashCode8 = (hashCode7 + (transformations2 != null ? transformations2.hashCode() : 0)) * 31;
        Precision precision2 = this.precision;
        int hashCode9 = (hashCode8 + (precision2 != null ? precision2.hashCode() : 0)) * 31;
        Bitmap.Config config = this.bitmapConfig;
        int hashCode10 = (hashCode9 + (config != null ? config.hashCode() : 0)) * 31;
        Boolean bool = this.allowHardware;
        int hashCode11 = (hashCode10 + (bool != null ? bool.hashCode() : 0)) * 31;
        Boolean bool2 = this.allowRgb565;
        int hashCode12 = (hashCode11 + (bool2 != null ? bool2.hashCode() : 0)) * 31;
        CachePolicy cachePolicy = this.memoryCachePolicy;
        int hashCode13 = (hashCode12 + (cachePolicy != null ? cachePolicy.hashCode() : 0)) * 31;
        CachePolicy cachePolicy2 = this.diskCachePolicy;
        int hashCode14 = (hashCode13 + (cachePolicy2 != null ? cachePolicy2.hashCode() : 0)) * 31;
        CachePolicy cachePolicy3 = this.networkCachePolicy;
        if (cachePolicy3 != null) {
            i = cachePolicy3.hashCode();
        }
        return hashCode14 + i;
    }

    /**
     * The getters return the stored references directly, with no copies or defaults for null.
     */
    public final Boolean getAllowHardware() {
        return this.allowHardware;
    }

    public final Boolean getAllowRgb565() {
        return this.allowRgb565;
    }

    public final Bitmap.Config getBitmapConfig() {
        return this.bitmapConfig;
    }

    public final RequestComponent getFallback() {
        return this.fallback;
    }

    public final CachePolicy getDiskCachePolicy() {
        return this.diskCachePolicy;
    }

    public final RequestComponent getError() {
        return this.error;
    }

    public final RequestComponent getPlaceholder() {
        return this.placeholder;
    }

    public final Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    public final CachePolicy getMemoryCachePolicy() {
        return this.memoryCachePolicy;
    }

    public final CachePolicy getNetworkCachePolicy() {
        return this.networkCachePolicy;
    }

    public final Precision getPrecision() {
        return this.precision;
    }

    public final Scale getScale() {
        return this.scale;
    }

    public final RequestTarget getTarget() {
        return this.target;
    }

    public final RequestComponent getTransformation() {
        return this.transformation;
    }

    public final Transformation.Factory getTransformations() {
        return this.transformations;
    }
}
