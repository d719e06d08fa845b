/*
 * Serializes a CacheRecord into bytes through one reusable buffer: key and value as
 * zero-terminated byte strings, then length and id as big-endian longs, then the raw payload.
 */
package com;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketWriter {
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
    public final DataOutputStream output = new DataOutputStream(this.buffer);

    public static void writeNullTerminated(DataOutputStream dataOutputStream, String s) throws IOException {
        // writeBytes keeps only the low eight bits of each char.
        dataOutputStream.writeBytes(s);
        dataOutputStream.writeByte(0);
    }

    public byte[] serialize(CacheRecord cacheRecord) {
        // Resetting means each call returns only this record, so calls on one instance must not
        // overlap; key "ab" with a null value gives 2+1+1+8+8 = 20 bytes before the payload.
        this.buffer.reset();
        try {
            writeNullTerminated(this.output, cacheRecord.key);
            String str = cacheRecord.value;
            if (str == null) {
                str = "";
            }
            writeNullTerminated(this.output, str);
            this.output.writeLong(cacheRecord.length);
            this.output.writeLong(cacheRecord.id);
            this.output.write(cacheRecord.payload);
            this.output.flush();
            return this.buffer.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
