/*
 * Rounds corners by passing the bitmap pool, the bitmap and the stored radius to
 * TransformationUtils.ٴ. equals, hashCode and the disk cache key all depend only on the radius. As
 * a result, two instances with the same radius count as the same transformation for caching.
 */
package com;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A bitmap transformation which rounds the corners of the bitmap with a fixed radius.
 */
public final class RoundedCornersTransformation extends BitmapTransformation {
  private static final String ID =
      "com.bumptech.glide.load.resource.bitmap.RoundedCorners";
  /**
   * Encoded once as a class constant, so every cache key update reuses the same bytes.
   */
  private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

  private final int roundingRadius;

  /**
   * @param roundingRadius the corner radius; must be greater than 0.
   */
  public RoundedCornersTransformation(int roundingRadius) {
    Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
    this.roundingRadius = roundingRadius;
  }

  @Override
  public Bitmap transform(@NonNull3 BitmapPool pool, @NonNull3 Bitmap toTransform,
      int outWidth, int outHeight) {
    return TransformationUtils.roundedCorners(pool, toTransform, roundingRadius);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof RoundedCornersTransformation) {
      RoundedCornersTransformation other = (RoundedCornersTransformation) o;
      return roundingRadius == other.roundingRadius;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(-569625254,
        Util.hashCode(roundingRadius));
  }

  @Override
  public void updateDiskCacheKey(@NonNull3 MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);

    // Appends the radius as four big-endian bytes after the ID bytes; radius 16 adds 00 00 00 10,
    // so different radii yield different keys.
    byte[] radiusData = ByteBuffer.allocate(4).putInt(roundingRadius).array();
    messageDigest.update(radiusData);
  }
}
