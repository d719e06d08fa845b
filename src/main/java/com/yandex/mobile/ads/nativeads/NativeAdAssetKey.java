/*
 * A value key that identifies an asset by the name and type copied from an AssetDescriptor, so
 * equal keys match in hash-based collections.
 */
package com.yandex.mobile.ads.nativeads;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AssetDescriptor;

public final class NativeAdAssetKey {

    @Nullable2
    private final String name;

    @NonNull3
    private final AssetType type;

    public NativeAdAssetKey(@NonNull3 final AssetDescriptor assetCategory) {
        name = assetCategory.getName();
        type = assetCategory.getType();
    }

    @Override
    public boolean equals(@Nullable2 final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final NativeAdAssetKey that = (NativeAdAssetKey) o;

        // Compares names in a null-safe way: two null names are equal.
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        return type == that.type;
    }

    @Override
    public int hashCode() {
        // A null name hashes as 0. type must be non-null, because it is dereferenced. Example:
        // name null and type TEXT give 31 * 0 + TEXT.hashCode().
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + type.hashCode();
        return result;
    }

    public enum AssetType {
        TEXT,
        IMAGE
    }

}
