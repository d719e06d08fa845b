/*
 * Splits a permission's protectionLevel into its base protection type and its protection flags.
 * From API 28 it uses the platform getters; below that it applies bit masks to the raw field.
 */
package com;

import android.annotation.SuppressLint;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import androidx.annotation.NonNull;

/** Static utility methods for {@link PermissionInfo} objects. */
public final class PermissionInfoUtils {

  private PermissionInfoUtils() {}

  /** The protection flags of a permission. */
  @Retention(RetentionPolicy.SOURCE)
  @SuppressLint("UniqueConstants")
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public @interface ProtectionFlag {}

  /** The base protection type of a permission. */
  @Retention(RetentionPolicy.SOURCE)
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public @interface Protection {}

  /**
   * Returns the protection flags of a permission, without its base protection type.
   */
  @SuppressLint("WrongConstant")
  public static int getProtectionFlags(@NonNull PermissionInfo info) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return info.getProtectionFlags();
    }
    // The low four bits hold the base type and the remaining bits hold flags, so clearing the low
    // four leaves only the flags. For example, a level of 0x12 gives flags 0x10.
    return info.protectionLevel & ~0xf;
  }

  /**
   * Returns the base permission type without protection flags.
   */
  @SuppressLint("WrongConstant")
  public static int getBaseProtection(@NonNull PermissionInfo info) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return info.getProtection();
    }
    // Keeps only the low four bits, so the same 0x12 gives base 0x2. Below API 28, base and flags
    // always recombine by OR to the original level.
    return info.protectionLevel & 0xf;
  }
}
