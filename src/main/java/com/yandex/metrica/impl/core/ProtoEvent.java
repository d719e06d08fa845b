/*
 * Holds one event record as a protobuf-style message with seven numbered fields plus a nested
 * BytesPayload, and converts it to and from the wire format. clear() sets every field to its
 * default, and writeTo and computeSize both skip fields still at those defaults, so the two
 * methods must test the same conditions for the same fields or the computed length will not match
 * the bytes written. mergeFrom reads tags until the end of input or an unskippable field, merging
 * nested messages into existing instances and appending repeated items.
 */
package com.yandex.metrica.impl.core;

import java.io.IOException;
import java.util.Arrays;

public final class ProtoEvent extends LiteMessage {

    public SessionInfo2 location;
    public NetworkInfo2 network;
    public String deviceId;
    /**
     * Treated as unset at -1; mergeFrom only accepts -1, 0 or 1 here.
     */
    public int sourceType;
    /**
     * Not null after clear(); null elements are allowed and are skipped when writing and sizing.
     */
    public ProtoPayload[] items;
    /**
     * Zero means unset and is not written; mergeFrom only accepts 0 or 1.
     */
    public int flag;
    public BytesPayload extras;

    public ProtoEvent() {
        clear();
    }

    /**
     * Restores the defaults that writeTo and computeSize treat as absent, and returns this for
     * chaining.
     */
    public ProtoEvent clear() {
        location = null;
        network = null;
        deviceId = "";
        sourceType = -1;
        items = ProtoPayload.emptyArray();
        flag = 0;
        extras = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.location != null) {
            output.writeMessage(1, this.location);
        }
        if (this.network != null) {
            output.writeMessage(2, this.network);
        }
        if (!this.deviceId.equals("")) {
            output.writeString(3, this.deviceId);
        }
        if (this.sourceType != -1) {
            output.writeInt32(4, this.sourceType);
        }
        // Each non-null element becomes its own field-5 entry, so a null slot is dropped rather
        // than written as an empty message.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ProtoPayload element = this.items[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (this.flag != 0) {
            output.writeInt32(6, this.flag);
        }
        if (this.extras != null) {
            output.writeMessage(7, this.extras);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSize() {
        // Starts from the base-class size so the total covers everything writeTo emits, including
        // the super.writeTo part.
        int size = super.computeSize();
        if (this.location != null) {
            size += CodedOutputStream.computeMessageSize(1, this.location);
        }
        if (this.network != null) {
            size += CodedOutputStream.computeMessageSize(2, this.network);
        }
        if (!this.deviceId.equals("")) {
            size += CodedOutputStream.computeStringSize(3, this.deviceId);
        }
        if (this.sourceType != -1) {
            size += CodedOutputStream.computeInt32Size(4, this.sourceType);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ProtoPayload element = this.items[i];
                if (element != null) {
                    size += CodedOutputStream.computeMessageSize(5, element);
                }
            }
        }
        if (this.flag != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.flag);
        }
        if (this.extras != null) {
            size += CodedOutputStream.computeMessageSize(7, this.extras);
        }
        return size;
    }

    @Override
    public ProtoEvent mergeFrom(CodedInputStream input) throws IOException {
        while (true) {
            // A tag combines field number and wire type: 10 is field 1 length-delimited, 32 is
            // field 4 varint, 42 is field 5 length-delimited, and so on.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 marks the end of input.
                case 0:
                    return this;
                case 10: {
                    // An existing location is merged into rather than replaced, so several field-1
                    // entries combine into one object.
                    if (this.location == null) {
                        this.location = new SessionInfo2();
                    }
                    input.readMessage(this.location);
                    break;
                }
                case 18: {
                    if (this.network == null) {
                        this.network = new NetworkInfo2();
                    }
                    input.readMessage(this.network);
                    break;
                }
                case 26: {
                    // Strings overwrite, so the last occurrence in the input wins.
                    this.deviceId = input.readString();
                    break;
                }
                case 32: {
                    int value = input.readInt32();
                    // Values other than -1, 0 and 1 are dropped and sourceType keeps its earlier
                    // value.
                    switch (value) {
                        case -1:
                        case 0:
                        case 1:
                            this.sourceType = value;
                            break;
                    }
                    break;
                }
                case 42: {
                    // repeated field: appends all consecutive entries to the existing array
                    int arrayLength = ProtoUtil.getRepeatedFieldCount(input, 42);
                    int i = this.items == null ? 0 : this.items.length;
                    ProtoPayload[] newArray = new ProtoPayload[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    // The first tag was consumed by the outer loop; each pass reads one entry and
                    // then consumes the next entry's tag, while the final entry below is read
                    // without one so the outer readTag sees the following field. With 2 existing
                    // items and 3 new, newArray has 5 slots: slots 2 and 3 are read here and slot
                    // 4 after the loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ProtoPayload();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ProtoPayload();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                }
                case 48: {
                    int value = input.readInt32();
                    // Only 0 and 1 are kept; any other value leaves flag unchanged.
                    switch (value) {
                        case 0:
                        case 1:
                            this.flag = value;
                            break;
                    }
                    break;
                }
                case 58: {
                    if (this.extras == null) {
                        this.extras = new BytesPayload();
                    }
                    input.readMessage(this.extras);
                    break;
                }
                default: {
                    // Unknown tags are skipped; when skipField returns false parsing stops and the
                    // partly filled message is returned.
                    if (!ProtoUtil.skipField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Wraps one byte array as field 1, writing it only when its contents differ from
     * ProtoUtil.EMPTY_BYTES, and replacing it with the last field-1 value read by mergeFrom.
     */
    public static final class BytesPayload extends LiteMessage {

        public byte[] payload;

        public BytesPayload() {
            clear();
        }

        public BytesPayload clear() {
            payload = ProtoUtil.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Arrays.equals compares contents, so an array equal in content to EMPTY_BYTES is
            // omitted even when it is a different instance.
            if (!Arrays.equals(this.payload, ProtoUtil.EMPTY_BYTES)) {
                output.writeBytes(1, this.payload);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSize() {
            int size = super.computeSize();
            if (!Arrays.equals(this.payload, ProtoUtil.EMPTY_BYTES)) {
                size += CodedOutputStream.computeBytesSize(1, this.payload);
            }
            return size;
        }

        @Override
        public BytesPayload mergeFrom(CodedInputStream input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.payload = input.readBytes();
                        break;
                    }
                    default: {
                        if (!ProtoUtil.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

}
