/*
 * Builds an amount message paired with size-truncation info from an AmountWrapper. AmountConverter
 * handles the numeric amount, and an LruCache lookup on the unit supplies a record that gives both
 * the stored unit string and the truncation details. Conversion runs in one direction only.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

public class ProtoMessageConverter implements Converter4<AmountWrapper, Pair2<ProtoMessages.AmountProto, Sized>> {

    @NonNull3
    private final AmountConverter converter;
    @NonNull3
    private final LruCache cache;

    public ProtoMessageConverter() {
        this(new AmountConverter(), new LruCache(20));
    }

    @VisibleForTesting
    public ProtoMessageConverter(@NonNull3 AmountConverter converter,
                                 @NonNull3 LruCache cache) {
        this.converter = converter;
        this.cache = cache;
    }

    @NonNull3 @Override
    public Pair2<ProtoMessages.AmountProto, Sized> toProto(@NonNull3 AmountWrapper wrapper) {
        ProtoMessages.AmountProto proto = new ProtoMessages.AmountProto();
        proto.amount = converter.toProto(wrapper.amount);
        // The unit goes through the cache rather than being used directly. The record's value is
        // cast to String, so the cache must hold a String for it. The same record then feeds
        // TruncatedBytesInfo.combine to produce the returned size info.
        CacheRecord cacheRecord = cache.get(wrapper.unit);
        proto.unit = StringUtils.toBytes((String) cacheRecord.value);
        Sized bytesTruncatedInfo = TruncatedBytesInfo.combine(cacheRecord);
        return new Pair2<ProtoMessages.AmountProto, Sized>(proto, bytesTruncatedInfo);
    }

    @NonNull3 @Override
    public AmountWrapper fromProto(@NonNull3 Pair2<ProtoMessages.AmountProto, Sized> model) {
        // Always throws, so no caller can read an AmountWrapper back from a message.
        throw new UnsupportedOperationException();
    }
}
