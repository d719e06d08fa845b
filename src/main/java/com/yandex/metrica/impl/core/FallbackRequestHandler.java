/*
 * Acts as one step in a request chain. When shouldRequest says the cached item needs a request,
 * the call goes to the next handler with the context's params; otherwise the same item is returned
 * with a fresh, empty CacheData.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;

public class FallbackRequestHandler extends RequestHandler {

    public FallbackRequestHandler(@NonNull3 RequestChain chain) {
        super(chain);
    }

    @Override
    public CacheProto.CacheItem handle(@NonNull3 CacheIndex cacheIndex, @Nullable2 CacheProto.CacheItem item, @NonNull3 ResponseContext context) {
        if (shouldRequest(item)) {
            return getNext().process(cacheIndex, context.getParams());
        } else {
            item.data = new CacheProto.CacheData();
            return item;
        }
    }
}
