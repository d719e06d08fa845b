/*
 * Serializes any LiteMessage to bytes with LiteMessage.toByteArray; the class is abstract, so
 * concrete subclasses complete the interface.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public abstract class MessageSerializer<T extends LiteMessage>
    implements MessageSerializerBase<T> {

    @NonNull3
    @Override
    public byte[] serialize(@NonNull3 T message) {
        return LiteMessage.toByteArray(message);
    }
}
