/*
 * Converts network request records both ways between the ProtoRequest message form and the
 * NetworkModel.Request model. Going to the model, each entry is copied field by field: flat header
 * pairs are regrouped into a MultiValueMap, and integer type codes become NetworkInfo.Type values.
 * Going to the proto, the reverse happens: each header key with several values is flattened into
 * one pair per value, and types are mapped back to codes. The two static maps hold one code table
 * in both directions and must stay in step.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetworkTypeConverter implements Converter<ProtoRequest, NetworkModel.Request> {

    /**
     * Read-only after class initialization; codeByType below must remain its exact inverse.
     */
    private static final Map<Integer, NetworkInfo.Type> typeByCode = Collections.unmodifiableMap(
            new HashMap<Integer, NetworkInfo.Type>() {{
                put(1, NetworkInfo.Type.WIFI);
                put(2, NetworkInfo.Type.CELL);
            }});

    private static final Map<NetworkInfo.Type, Integer> codeByType = Collections.unmodifiableMap(
            new HashMap<NetworkInfo.Type, Integer>() {{
                put(NetworkInfo.Type.WIFI, 1);
                put(NetworkInfo.Type.CELL, 2);
            }});

    @NonNull3
    @Override
    public NetworkModel.Request convertRequest(@NonNull3 ProtoRequest proto) {
        // convertRequest goes from proto to model, while convertResponse goes from model to proto.
        return fromProtoRequest(proto);
    }

    @NonNull3
    @Override
    public ProtoRequest convertResponse(@NonNull3 NetworkModel.Request plain) {
        return toProtoRequest(plain);
    }

    @NonNull3
    private List<NetworkModel.Request.Entry> toEntries(@NonNull3 ProtoRequest protoRequest) {
        List<NetworkModel.Request.Entry> entries = new ArrayList<>();
        // Each proto entry is converted on its own, with status code and duration copied
        // unchanged.
        for (ProtoRequest.Entry protoEntry : protoRequest.entries) {
            entries.add(
                    new NetworkModel.Request.Entry(
                            protoEntry.name,
                            protoEntry.url,
                            protoEntry.statusCode,
                            toHeaderMap(protoEntry.headers),
                            protoEntry.duration,
                            toNetworkTypes(protoEntry.types)
                    )
            );
        }
        return entries;
    }

    @NonNull3
    public ProtoRequest toProtoRequest(@NonNull3 NetworkModel.Request request) {
        ProtoRequest protoRequest = new ProtoRequest();
        Set<String> keys = request.getKeys();
        // Keys are copied into a pre-sized array in the set's iteration order.
        protoRequest.keys = keys.toArray(new String[keys.size()]);
        protoRequest.entries = toProtoEntries(request);
        return protoRequest;
    }

    @NonNull3
    public NetworkModel.Request fromProtoRequest(@NonNull3 ProtoRequest proto) {
        // Arrays.asList returns a fixed-size list view backed by proto.keys.
        return new NetworkModel.Request(toEntries(proto), Arrays.asList(proto.keys));
    }

    @NonNull3
    private ProtoRequest.Entry.Header[] toProtoHeaders(@NonNull3 NetworkModel.Request.Entry entry) {
        int valueCount = 0;
        for (Map.Entry<String, Collection<String>> headerEntry : entry.headers.entries()) {
            valueCount += headerEntry.getValue().size();
        }
        ProtoRequest.Entry.Header[] headers = new ProtoRequest.Entry.Header[valueCount];
        int headerCount = 0;
        // Each value becomes its own Header, so a key with values [a, b] produces two headers
        // sharing that key.
        for(Map.Entry<String, Collection<String>> headerEntry : entry.headers.entries()) {
            for (String value : headerEntry.getValue()) {
                ProtoRequest.Entry.Header header = new ProtoRequest.Entry.Header();
                header.key = headerEntry.getKey();
                header.value = value;

                headers[headerCount] = header;
                headerCount++;
            }
        }
        return headers;
    }

    @NonNull3
    private MultiValueMap<String, String> toHeaderMap(
            @NonNull3 ProtoRequest.Entry.Header[] headers) {
        MultiValueMap<String, String> headerMap = new MultiValueMap<>();
        for (ProtoRequest.Entry.Header header : headers) {
            headerMap.put(header.key, header.value);
        }
        return headerMap;
    }

    private ProtoRequest.Entry[] toProtoEntries(@NonNull3 NetworkModel.Request request) {
        List<NetworkModel.Request.Entry> entries = request.getEntries();
        ProtoRequest.Entry[] protoEntries = new ProtoRequest.Entry[entries.size()];
        // Index-based copying keeps proto entries in the same order as the model's list.
        for (int i = 0; i < entries.size(); ++i) {
            protoEntries[i] = toProtoEntry(entries.get(i));
        }
        return protoEntries;
    }

    @NonNull3
    private ProtoRequest.Entry toProtoEntry(@NonNull3 NetworkModel.Request.Entry entry) {
        // Mirrors the six constructor arguments used in toEntries, so both directions carry the
        // same fields.
        ProtoRequest.Entry protoEntry = new ProtoRequest.Entry();
        protoEntry.name = entry.name;
        protoEntry.url = entry.url;
        protoEntry.headers = toProtoHeaders(entry);
        protoEntry.statusCode = entry.statusCode;
        protoEntry.duration = entry.duration;
        protoEntry.types = toTypeCodes(entry.types);
        return protoEntry;
    }

    @NonNull3
    private List<NetworkInfo.Type> toNetworkTypes(@NonNull3 int[] codes) {
        List<NetworkInfo.Type> types = new ArrayList<>(codes.length);
        for (int code : codes) {
            // A code missing from typeByCode adds null, which keeps the list the same length as
            // the code array.
            types.add(typeByCode.get(code));
        }
        return types;
    }

    @NonNull3
    private int[] toTypeCodes(@NonNull3 List<NetworkInfo.Type> types) {
        int[] codes = new int[types.size()];
        for (int i = 0; i < types.size(); ++i) {
            codes[i] = codeByType.get(types.get(i));
        }
        return codes;
    }
}
