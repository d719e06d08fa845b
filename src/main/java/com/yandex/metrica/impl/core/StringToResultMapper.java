/*
 * Maps a string, possibly null, to a ParsedResult that may also be null.
 */
package com.yandex.metrica.impl.core;

import com.Nullable2;

interface StringToResultMapper {
  @Nullable2
  ResultMessage.ParsedResult map(@Nullable2 String str);
}
