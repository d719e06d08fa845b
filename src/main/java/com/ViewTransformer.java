/*
 * Single-method interface, so a lambda taking a view and its ViewInsets can implement it.
 */
package com;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ViewTransformer {
  /**
   * Handles the passed insets for the passed view and returns the resulting insets, or null.
   */
  @Nullable
  ViewInsets transform(@NonNull View view, @NonNull ViewInsets insets);
}
