/*
 * Converts a ClientRequest into a protobuf Request paired with a Sized value, in one direction
 * only. The first and second keys are looked up in two LruCache instances, and their values are
 * copied into the request; an optional query is encoded by QueryConverter. The cache records and
 * the query pair then go together to TruncatedBytesInfo.combine, which builds the Sized half of
 * the result.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;

public class RequestConverter implements Converter<ClientRequest, Pair<ProtoMessages.Request, Sized>> {

    @NonNull
    private final QueryConverter queryConverter;
    @NonNull
    private final LruCache firstCache;
    @NonNull
    private final LruCache secondCache;


    public RequestConverter() {
        this(new QueryConverter(), new LruCache(100), new LruCache(2048));
    }

    @Override
    @NonNull
    public ClientRequest decode(@NonNull Pair<ProtoMessages.Request, Sized> value) {
        return decodeRequest(value);
    }

    @Override
    @NonNull
    public Pair<ProtoMessages.Request, Sized> encode(@NonNull ClientRequest value) {
        return encodeRequest(value);
    }

    @VisibleForTesting
    public RequestConverter(@NonNull QueryConverter queryConverter,
                            @NonNull LruCache firstCache,
                            @NonNull LruCache secondCache) {
        this.queryConverter = queryConverter;
        this.firstCache = firstCache;
        this.secondCache = secondCache;
    }

    @NonNull
    public Pair<ProtoMessages.Request, Sized> encodeRequest(@NonNull ClientRequest clientRequest) {
        ProtoMessages.Request request = new ProtoMessages.Request();

        // The whole CacheRecord is kept, not just its value, because combine below receives the
        // records themselves.
        CacheRecord first = firstCache.get(clientRequest.firstKey);
        request.firstValue = StringUtils.nullToEmpty((String) first.value);
        CacheRecord second = secondCache.get(clientRequest.secondKey);
        request.secondValue = StringUtils.nullToEmpty((String) second.value);

        // Stays null when the request has no query, so combine receives null for it and
        // request.queryInfo is left unset.
        Pair queryInfoPair = null;
        if (clientRequest.query != null) {
            queryInfoPair = queryConverter.encode(clientRequest.query);
            request.queryInfo = (ProtoMessages.QueryInfo) queryInfoPair.first;
        }

        Sized sized = TruncatedBytesInfo.combine(
                first,
                second,
                queryInfoPair
        );
        return new Pair<ProtoMessages.Request, Sized>(request, sized);
    }

    @NonNull
    public ClientRequest decodeRequest(@NonNull Pair<ProtoMessages.Request, Sized> value) {
        // Decoding is not supported, so decode through the Converter interface always throws as
        // well.
        throw new UnsupportedOperationException();
    }

}
