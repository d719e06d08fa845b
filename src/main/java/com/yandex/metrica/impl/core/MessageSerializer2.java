/*
 * Reads SerializedState from bytes via parseFrom, and supplies a freshly constructed state when an
 * empty value is needed.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.io.IOException;

public class MessageSerializer2 extends MessageSerializer<SerializedState> {

    @Override
    @NonNull3
    public SerializedState deserialize(@NonNull3 final byte[] value) throws IOException {
        return SerializedState.parseFrom(value);
    }

    @Override
    @NonNull3
    public SerializedState createEmpty() {
        return new SerializedState();
    }
}
