/*
 * StringFilter that accepts every string, whatever its content, so any check built on it always
 * passes.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class AlwaysAllowPermissionStrategy implements StringFilter {
  @Override
  public boolean accepts(@NonNull3 String item) {
    return true;
  }

  @Override
  public String toString() {
    return "AlwaysAskForPermissionStrategy{always allow permission}";
  }
}
