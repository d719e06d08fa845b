/*
 * StringFilter that accepts every string, whatever its content, so any check built on it always
 * passes.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

public class AlwaysAllowPermissionStrategy implements StringFilter {
  @Override
  public boolean accepts(@NonNull String item) {
    return true;
  }

  @Override
  public String toString() {
    return "AlwaysAskForPermissionStrategy{always allow permission}";
  }
}
