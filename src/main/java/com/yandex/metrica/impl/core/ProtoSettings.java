/*
 * Holds a flat settings message of sixteen scalar and string fields and converts it to and from
 * the protobuf wire format. clear() gives every field a default, writeTo emits only the fields
 * that differ from those defaults, and computeSerializedSize applies the same tests so the
 * computed length matches the written bytes. mergeFrom reads tagged values over the current
 * fields, so parsing into a fresh instance yields the defaults for any field the input omits.
 */
package com.yandex.metrica.impl.core;

import java.io.IOException;

public final class ProtoSettings extends LiteMessage {

    /**
     * Shared zero-length array. It is volatile so the double-checked initialization in emptyArray
     * publishes it fully to other threads.
     */
    private static volatile ProtoSettings[] cachedInstances = null;

    /**
     * Returns the same empty array on every call after the first and creates it under
     * ProtoLocks.LOCK. The second null test keeps two racing threads from each building one.
     */
    public static ProtoSettings[] emptyArray() {
        if (cachedInstances == null) {
            synchronized (ProtoLocks.LOCK) {
                if (cachedInstances == null) {
                    cachedInstances = new ProtoSettings[0];
                }
            }
        }

        return cachedInstances;
    }

    /**
     * Fields whose default is -1 are left out of the output while they hold -1, so after a round
     * trip an explicit -1 reads back the same as an absent field.
     */
    public int type;

    public int count;

    public int priority;

    public int level;

    public int limit;

    public String name;

    public boolean enabled;

    public int mode;

    public int timeout;

    public long timestamp;

    /**
     * maxSize, maxCount and maxAge default to Integer.MAX_VALUE, and writeTo and
     * computeSerializedSize treat that value as unset.
     */
    public int maxSize;

    public int maxCount;

    public int maxAge;

    public int minInterval;

    public int maxInterval;

    public int retryCount;

    public ProtoSettings() {
        clear();
    }

    /**
     * Loops until readTag returns 0, the end of input. Each case value is the field number shifted
     * left by three, with the wire type in the low three bits: 8 is field 1 as a varint, 50 is
     * field 6 with wire type 2 (length-delimited) for the string, and 128 is field 16 as a varint.
     * Fields are not reset first, so a value missing from the input keeps what it held.
     */
    @Override
    public ProtoSettings mergeFrom(final CodedInputStream input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 8: {
                    type = input.readInt32();
                    break;
                }
                case 16: {
                    // readSInt32 decodes zigzag encoding, and writeTo pairs it with writeSInt32
                    // for field 2. The same pairing holds for fields 11 to 13.
                    count = input.readSInt32();
                    break;
                }
                case 24: {
                    priority = input.readInt32();
                    break;
                }
                case 32: {
                    level = input.readInt32();
                    break;
                }
                case 40: {
                    limit = input.readInt32();
                    break;
                }
                case 50: {
                    name = input.readString();
                    break;
                }
                case 56: {
                    enabled = input.readBool();
                    break;
                }
                case 64: {
                    // An out-of-range value is dropped and mode keeps its previous value, which is
                    // 0 on a fresh instance.
                    final int start = input.readEnum();
                    // only known enum values are accepted
                    switch (start) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4: {
                            mode = start;
                            break;
                        }
                    }
                    // continue here only resumes the read loop, the same as break would.
                    continue;
                }
                case 72: {
                    timeout = input.readInt32();
                    break;
                }
                case 80: {
                    timestamp = input.readInt64();
                    break;
                }
                case 88: {
                    maxSize = input.readSInt32();
                    break;
                }
                case 96: {
                    maxCount = input.readSInt32();
                    break;
                }
                case 104: {
                    maxAge = input.readSInt32();
                    break;
                }
                case 112: {
                    minInterval = input.readInt32();
                    break;
                }
                case 120: {
                    maxInterval = input.readInt32();
                    break;
                }
                case 128: {
                    retryCount = input.readInt32();
                    break;
                }
                default: {
                    // Unknown tags are skipped. When skipField returns false, parsing stops and
                    // the fields read so far are kept.
                    if (!ProtoUtil.skipField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Gives each field the default that writeTo treats as absent and also resets cachedSize. The
     * constructor calls it, so every new instance starts in this state.
     */
    public ProtoSettings clear() {
        type = -1;
        count = 0;
        priority = -1;
        level = -1;
        limit = -1;
        name = "";
        enabled = false;
        mode = 0;
        timeout = -1;
        timestamp = 0;
        maxSize = Integer.MAX_VALUE;
        maxCount = Integer.MAX_VALUE;
        maxAge = Integer.MAX_VALUE;
        minInterval = -1;
        maxInterval = -1;
        retryCount = -1;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in ascending field-number order, each behind the same default test used in
     * computeSerializedSize, and hands the stream to the superclass last.
     */
    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        if (type != -1) {
            output.writeInt32(1, type);
        }
        if (count != 0) {
            output.writeSInt32(2, count);
        }
        if (priority != -1) {
            output.writeInt32(3, priority);
        }
        if (level != -1) {
            output.writeInt32(4, level);
        }
        if (limit != -1) {
            output.writeInt32(5, limit);
        }
        // name must not be null here. clear() sets it to the empty string, and an empty name is
        // omitted.
        if (!name.equals("")) {
            output.writeString(6, name);
        }
        if (enabled) {
            output.writeBool(7, enabled);
        }
        if (mode != 0) {
            output.writeEnum(8, mode);
        }
        if (timeout != -1) {
            output.writeInt32(9, timeout);
        }
        if (timestamp != 0) {
            output.writeInt64(10, timestamp);
        }
        if (maxSize != Integer.MAX_VALUE) {
            output.writeSInt32(11, maxSize);
        }
        if (maxCount != Integer.MAX_VALUE) {
            output.writeSInt32(12, maxCount);
        }
        if (maxAge != Integer.MAX_VALUE) {
            output.writeSInt32(13, maxAge);
        }
        if (minInterval != -1) {
            output.writeInt32(14, minInterval);
        }
        if (maxInterval != -1) {
            output.writeInt32(15, maxInterval);
        }
        if (retryCount != -1) {
            output.writeInt32(16, retryCount);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the superclass size and adds each field under exactly the writeTo
        // conditions. A condition changed in one method needs the same change in the other.
        int size = super.computeSerializedSize();
        if (type != -1) {
            size += CodedOutputStream.computeInt32Size(1, type);
        }
        if (count != 0) {
            size += CodedOutputStream.computeSInt32Size(2, count);
        }
        if (priority != -1) {
            size += CodedOutputStream.computeInt32Size(3, priority);
        }
        if (level != -1) {
            size += CodedOutputStream.computeInt32Size(4, level);
        }
        if (limit != -1) {
            size += CodedOutputStream.computeInt32Size(5, limit);
        }
        if (!name.equals("")) {
            size += CodedOutputStream.computeStringSize(6, name);
        }
        if (enabled) {
            size += CodedOutputStream.computeBoolSize(7, enabled);
        }
        if (mode != 0) {
            size += CodedOutputStream.computeEnumSize(8, mode);
        }
        if (timeout != -1) {
            size += CodedOutputStream.computeInt32Size(9, timeout);
        }
        if (timestamp != 0) {
            size += CodedOutputStream.computeInt64Size(10, timestamp);
        }
        if (maxSize != Integer.MAX_VALUE) {
            size += CodedOutputStream.computeSInt32Size(11, maxSize);
        }
        if (maxCount != Integer.MAX_VALUE) {
            size += CodedOutputStream.computeSInt32Size(12, maxCount);
        }
        if (maxAge != Integer.MAX_VALUE) {
            size += CodedOutputStream.computeSInt32Size(13, maxAge);
        }
        if (minInterval != -1) {
            size += CodedOutputStream.computeInt32Size(14, minInterval);
        }
        if (maxInterval != -1) {
            size += CodedOutputStream.computeInt32Size(15, maxInterval);
        }
        if (retryCount != -1) {
            size += CodedOutputStream.computeInt32Size(16, retryCount);
        }
        return size;
    }
}
