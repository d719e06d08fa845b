/*
 * Converts a StringValue to and from a proto that holds the string as bytes.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

public class StringBytesConverter implements Converter<StringValue, StringValueProto> {
    @NonNull
    @Override
    public StringValueProto toProto(@NonNull StringValue core) {
        StringValueProto proto = new StringValueProto();
        // A null string leaves the proto value unset; both directions use the platform default
        // charset.
        if (core.value != null) {
            proto.value = core.value.getBytes();
        }
        return proto;
    }

    @NonNull
    @Override
    public StringValue fromProto(@NonNull StringValueProto proto) {
        return new StringValue(new String(proto.value));
    }
}
