/*
 * Holds a long and a string value; both setters return a ValueBuilder so calls can be chained, and
 * the string getter may return null.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;

public interface ValueBuilder {
  long getLongValue();

  @NonNull3
  ValueBuilder setLongValue(long longValue);

  @Nullable2
  String getStringValue();

  @NonNull3
  ValueBuilder setStringValue(@NonNull3 String stringValue);
}
