/*
 * RequestChain step that records the item in the RequestContext and returns the same instance
 * unchanged.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;

public class PassThroughProcessor implements RequestChain {
  @Override
  @Nullable2
  public CacheMessage.CacheItem process(
    @NonNull3 RequestContext context,
    @NonNull3 CacheMessage.CacheItem item
  ) {
    context.store(item);
    return item;
  }
}
