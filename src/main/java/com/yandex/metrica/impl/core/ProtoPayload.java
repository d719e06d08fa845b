/*
 * Protocol-buffer lite message with five fields: key, value, count, name and enabled. mergeFrom
 * reads tagged fields until end of input, writeTo serializes them, computeSize must match what
 * writeTo emits, and clear restores defaults. The constructor calls clear, so a new instance
 * starts with empty strings, zero and false.
 */
package com.yandex.metrica.impl.core;

import java.io.IOException;

public final class ProtoPayload extends LiteMessage {

    public String key;

    public String value;

    public int count;

    public String name;

    public boolean enabled;

    public ProtoPayload() {
        clear();
    }

    /**
     * Shared zero-length array, created lazily with double-checked locking on ProtoLocks.LOCK.
     * volatile makes the published reference visible to every thread once set.
     */
    private static volatile ProtoPayload[] EMPTY_ARRAY = null;

    public static ProtoPayload[] emptyArray()  {
        if (EMPTY_ARRAY == null) {
            synchronized (ProtoLocks.LOCK) {
                if (EMPTY_ARRAY == null) {
                    EMPTY_ARRAY = new ProtoPayload[0];
                }
            }
        }
        return EMPTY_ARRAY;
    }

    @Override
    public ProtoPayload mergeFrom(CodedInputStream input) throws IOException {
        while (true) {
            // each tag is (field number << 3) | wire type; 0 marks the end of input
            int v = input.readTag();
            if (v == 0) {
                break;
            } else if (v == 10) {
                key = input.readString();
            } else if (v == 18) {
                value = input.readString();
            } else if (v == 24) {
                count = input.readInt32();
            } else if (v == 34) {
                name = input.readString();
            } else if (v == 40) {
                enabled = input.readBool();
            } else {
                // Unrecognised tags are skipped. If parseUnknownField returns false, parsing stops
                // and the fields read so far are kept.
                if (!ProtoUtil.parseUnknownField(input, v)) {
                    break;
                } else {
                    continue;
                }
            }
        }
        return this;
    }

    public ProtoPayload clear() {
        key = "";
        value = "";
        count = 0;
        name = "";
        enabled = false;
        // -1 marks the size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        output.writeString(1, key);
        // value is left out when empty, so a reader sees its default. The other four fields are
        // always written, even at default values.
        if (!value.equals("")) {
            output.writeString(2, value);
        }
        output.writeInt32(3, count);
        output.writeString(4, name);
        output.writeBool(5, enabled);
        super.writeTo(output);
    }

    @Override
    public int computeSize() {
        int v = super.computeSize();
        v += CodedOutputStream.computeStringSize(1, key);
        // Uses the same empty-value check as writeTo, so the computed size equals the bytes
        // written. For example, key "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in
        // all.
        if (!value.equals("")) {
            v += CodedOutputStream.computeStringSize(2, value);
        }
        v += CodedOutputStream.computeInt32Size(3, count);
        v += CodedOutputStream.computeStringSize(4, name);
        v += CodedOutputStream.computeBoolSize(5, enabled);
        return v;
    }
}
