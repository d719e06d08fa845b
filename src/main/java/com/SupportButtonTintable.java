/*
 * Lets a button's tint color list and tint blending mode be set and read back through one
 * interface, with null allowed for both; its use is restricted to the library group.
 */
package com;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface SupportButtonTintable {

  void setSupportButtonTintList(@Nullable ColorStateList tint);

  @Nullable
  ColorStateList getSupportButtonTintList();

  void setSupportButtonTintMode(@Nullable PorterDuff.Mode tintMode);

  @Nullable
  PorterDuff.Mode getSupportButtonTintMode();
}
