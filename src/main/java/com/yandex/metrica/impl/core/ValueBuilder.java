/*
 * Holds a long and a string value; both setters return a ValueBuilder so calls can be chained, and
 * the string getter may return null.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ValueBuilder {
  long getLongValue();

  @NonNull
  ValueBuilder setLongValue(long longValue);

  @Nullable
  String getStringValue();

  @NonNull
  ValueBuilder setStringValue(@NonNull String stringValue);
}
