/*
 * Protobuf message with five fields: title, count, url, enabled flag and timestamp. mergeFrom
 * reads them from a CodedInputStream, and writeTo serializes the title plus every other field
 * whose value is not the default. computeSize must count exactly the fields writeTo emits. reset
 * restores the defaults and invalidates the cached size.
 */
package com.yandex.metrica.impl.core;

import java.io.IOException;

public final class SettingsProtoNano extends LiteMessage {

    private static volatile SettingsProtoNano[] cache;

    /**
     * Lazily creates one shared empty array using double-checked locking. The volatile field makes
     * the published array visible to other threads, so later calls skip the lock.
     */
    public static SettingsProtoNano[] getSharedArray() {
        if (cache == null) {
            synchronized (ProtoLocks.LOCK) {
                if (cache == null) {
                    cache = new SettingsProtoNano[0];
                }
            }
        }
        return cache;
    }

    public String title;
    public int count;
    public String url;
    public boolean enabled;
    public long timestamp;

    public SettingsProtoNano() {
        reset();
    }

    @Override
    public SettingsProtoNano mergeFrom(
            CodedInputStream input) throws IOException {
        int tag;
        // readTag returns 0 at the end of input, which ends the loop. Each tag combines field
        // number and wire type as (field << 3) | type. For example, 16 is field 2 with varint type
        // 0, and 26 is field 3 with length-delimited type 2.
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 10: {
                    this.title = input.readString();
                    break;
                }
                case 16: {
                    this.count = input.readInt32();
                    break;
                }
                case 26: {
                    this.url = input.readString();
                    break;
                }
                case 32: {
                    this.enabled = input.readBool();
                    break;
                }
                case 40: {
                    this.timestamp = input.readInt64();
                    break;
                }
                default: {
                    // Unknown fields are skipped. When skipField returns false, parsing stops and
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

    public SettingsProtoNano reset() {
        this.title = "";
        this.count = 0;
        this.url = "";
        this.enabled = false;
        this.timestamp = 0L;
        // -1 marks the cached size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // The title is written even when empty. The other fields are left out while they hold
        // their defaults.
        output.writeString(1, this.title);
        if (this.count != 0) {
            output.writeInt32(2, this.count);
        }
        if (!this.url.equals("")) {
            output.writeString(3, this.url);
        }
        if (this.enabled != false) {
            output.writeBool(4, this.enabled);
        }
        if (this.timestamp != 0L) {
            output.writeInt64(5, this.timestamp);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSize() {
        // Each branch here mirrors one in writeTo. Changing one without the other makes the
        // computed size disagree with the bytes actually written.
        int size = super.computeSize();
        size += CodedOutputStream.computeStringSize(1, this.title);
        if (this.count != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.count);
        }
        if (!this.url.equals("")) {
            size += CodedOutputStream.computeStringSize(3, this.url);
        }
        if (this.enabled != false) {
            size += CodedOutputStream.computeBoolSize(4, this.enabled);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputStream.computeInt64Size(5, this.timestamp);
        }
        return size;
    }
}
