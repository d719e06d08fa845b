/*
 * Two contexts with the same base key but different night settings therefore yield distinct cache
 * keys, while equals, hashCode and the digest all cover both parts consistently.
 */
package com;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import androidx.annotation.NonNull;

/**
 * A {@link com.bumptech.glide.load.Key} that adds the night-mode bits of a {@link android.content.Context}'s ui mode
 * to the digest of a wrapped {@link com.bumptech.glide.load.Key}.
 */
public final class UiModeKey implements Key {

  private final int uiMode;
  private final Key wrappedKey;

  private UiModeKey(int uiMode, Key originalKey) {
    this.uiMode = uiMode;
    this.wrappedKey = originalKey;
  }

  @NonNull
  public static Key forContext(@NonNull Context context) {
    final Key originalKey = DefaultKeyProvider.obtain(context);
    // Masking keeps only the night bits, so changes to other ui-mode bits such as the device type
    // do not alter the key.
    final int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new UiModeKey(uiMode, originalKey);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof UiModeKey) {
      UiModeKey other = (UiModeKey) o;
      return uiMode == other.uiMode && wrappedKey.equals(other.wrappedKey);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(wrappedKey, uiMode);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    wrappedKey.updateDiskCacheKey(messageDigest);
    // The mode goes after the wrapped digest as four big-endian bytes, so UI_MODE_NIGHT_YES, 0x20,
    // adds 00 00 00 20.
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }
}
