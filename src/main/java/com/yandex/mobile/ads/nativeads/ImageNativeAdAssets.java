/*
 * Adds an optional image to the base asset set, wrapped in a NativeAdAssetKey so that equality and
 * hashing go through that key. equals requires the exact same class, equal base assets and equal
 * or both-null image keys. hashCode mixes the key's hash into the base hash with the usual factor
 * of 31.
 */
package com.yandex.mobile.ads.nativeads;

import com.Nullable2;
import com.yandex.mobile.ads.impl.ImageAssetData;

public final class ImageNativeAdAssets extends NativeAdAssets {
    
    private NativeAdAssetKey imageData;
    
    /**
     * Sets image for assets.
     *
     * @param image image asset data.
     */
    public void setImageData(@Nullable2 final ImageAssetData image) {
        // Null clears the image; a non-null image is wrapped in a new key on each call.
        this.imageData = image != null ? new NativeAdAssetKey(image) : null;
    }
    
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        } else if (object == null || ImageNativeAdAssets.class != object.getClass()) {
            return false;
        } else if (!super.equals(object)) {
            return false;
        }
        final ImageNativeAdAssets that = (ImageNativeAdAssets) object;
        if (this.imageData != null
                ? !this.imageData.equals(that.imageData)
                : that.imageData != null) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A missing image contributes 0, so the hash becomes 31 times the base hash, which stays
        // consistent with equals treating two null images as equal.
        result = 31 * result + (this.imageData != null ? this.imageData.hashCode() : 0);
        return result;
    }
    
}
