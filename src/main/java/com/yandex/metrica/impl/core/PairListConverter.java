/*
 * Converts between lists of KeyValuePair and arrays of ProtoModels.KeyValue in both directions.
 * Element order and count are kept; key and value are copied by reference.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.util.ArrayList;
import java.util.List;

public class PairListConverter implements Converter4 {

    @Override
    @NonNull3
    public Object convertToArray(@NonNull3 Object value) {
        // The unchecked cast throws ClassCastException if anything other than a KeyValue array is
        // passed.
        return fromProtoArray((ProtoModels.KeyValue[]) value);
    }

    @Override
    @NonNull3
    public Object convertToList(@NonNull3 Object value) {
        // Takes a raw List, so a list holding other element types fails only when an element is
        // read in toProtoArray.
        return toProtoArray((List) value);
    }

    @NonNull3
    public ProtoModels.KeyValue[] toProtoArray(@NonNull3 List<KeyValuePair> value) {
        // The array is sized to the list, so an empty list yields an empty array rather than null.
        // Access is by index, so each get on a linked list walks the list.
        ProtoModels.KeyValue[] array = new ProtoModels.KeyValue[value.size()];
        for (int i = 0; i < value.size(); ++i) {
            array[i] = toProto(value.get(i));
        }
        return array;
    }

    @NonNull3
    public List<KeyValuePair> fromProtoArray(@NonNull3 ProtoModels.KeyValue[] value) {
        List<KeyValuePair> result = new ArrayList<KeyValuePair>(value.length);
        for (int i = 0; i < value.length; ++i) {
            result.add(fromProto(value[i]));
        }
        return result;
    }

    @NonNull3
    private ProtoModels.KeyValue toProto(@NonNull3 KeyValuePair value) {
        ProtoModels.KeyValue proto = new ProtoModels.KeyValue();
        proto.key = value.key;
        proto.value = value.value;
        return proto;
    }

    @NonNull3
    private KeyValuePair fromProto(@NonNull3 ProtoModels.KeyValue value) {
        return new KeyValuePair(value.key, value.value);
    }
}
