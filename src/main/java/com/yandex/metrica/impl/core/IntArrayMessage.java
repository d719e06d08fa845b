/*
 * Protobuf nano message with a bool (field 1), two uint32 values (fields 2 and 3) and a repeated
 * int32 (field 4). Merging appends to values and accepts both unpacked and packed encodings of
 * field 4. Writing always uses the unpacked form, and computeSize must count bytes the same way
 * writeTo emits them.
 */
package com.yandex.metrica.impl.core;

import java.io.IOException;

public final class IntArrayMessage extends MessageNano {

    public boolean enabled;
    public int count;
    public int limit;
    public int[] values;

    public IntArrayMessage() {
        // reset sets the defaults, so a new message has an empty values array rather than null.
        reset();
    }

    @Override
    public IntArrayMessage mergeFrom(CodedInputStream input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left by three, ORed with the wire type. So 8,
            // 16 and 24 are fields 1 to 3 as varints, 32 is field 4 unpacked and 34 is field 4
            // packed. Tag 0 marks the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped. If skipping reports false, merging stops and
                    // returns what has been merged so far.
                    if (!ProtoUtil.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    enabled = input.readBool();
                    break;
                }
                case 16: {
                    count = input.readUInt32();
                    break;
                }
                case 24: {
                    limit = input.readUInt32();
                    break;
                }
                case 32: {
                    // Counts how many consecutive field-4 entries follow. The loop then reads one
                    // tag between values but none after the last, so the stream ends right after
                    // the final value. For three values the reads are value, tag, value, tag,
                    // value.
                    int arrayLength = ProtoUtil.getRepeatedFieldArrayLength(input, 32);
                    // New values are appended after existing ones, so repeated occurrences in one
                    // message, or repeated merges, accumulate.
                    int i = values == null ? 0 : values.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(values, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readInt32();
                    values = newArray;
                    break;
                }
                case 34: {
                    // The packed form is read within a limit set to its byte length. A first pass
                    // counts the varints, the position is rewound, a second pass fills the array,
                    // and popLimit restores the outer limit.
                    int length = input.pushLimit(input.readRawVarint32());
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = values == null ? 0 : values.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(values, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt32();
                    }
                    values = newArray;
                    input.popLimit(length);
                    break;
                }
            }
        }
    }

    public IntArrayMessage reset() {
        enabled = false;
        count = 0;
        limit = 0;
        values = ProtoUtil.EMPTY_INT_ARRAY;
        // -1 marks the cached size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields 1 to 3 are written even when they hold default values, and computeSize counts
        // them the same way.
        output.writeBool(1, enabled);
        output.writeUInt32(2, count);
        output.writeUInt32(3, limit);
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                // Each value is written with its own tag, that is unpacked.
                output.writeInt32(4, values[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSize() {
        int size = super.computeSize();
        size += CodedOutputStream.computeBoolSize(1, enabled);
        size += CodedOutputStream.computeUInt32Size(2, count);
        size += CodedOutputStream.computeUInt32Size(3, limit);
        if (values != null && values.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < values.length; i++) {
                dataSize += CodedOutputStream.computeInt32SizeNoTag(values[i]);
            }
            size += dataSize;
            // Adds one tag byte per value, since tag 32 fits in one byte. For values {1, 300}, the
            // data is 1 + 2 bytes plus 2 tag bytes, giving 5.
            size += 1 * values.length;
        }
        return size;
    }

    public static IntArrayMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return MessageNano.mergeFromBytes(new IntArrayMessage(), data);
    }
}
