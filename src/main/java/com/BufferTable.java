/*
 * Reads a table from a little-endian ByteBuffer through the BaseTable helpers. initRoot locates
 * the root table from the int offset at the buffer's position. The getters then read an int field
 * from slot 4 and an item vector from slot 6, returning 0 or null when offset reports 0.
 */
package com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BufferTable extends BaseTable {

    public static BufferTable getRootAsBufferTable(ByteBuffer _bb) {
        return initRoot(_bb, new BufferTable());
    }

    /**
     * Reads the root offset at the buffer's position (little-endian) and initializes {@code obj} there.
     */
    public static BufferTable initRoot(ByteBuffer _bb, BufferTable obj) {
        // This sets the order on the caller's buffer itself.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The root table starts at the buffer position plus the int stored there.
        return obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    /**
     * Initializes this table at the given position and returns it.
     */
    public BufferTable init(int _i, ByteBuffer _bb) {
        this.initTable(_i, _bb);
        return this;
    }

    public void initTable(int _i, ByteBuffer _bb) {
        this.initBase(_i, _bb);
    }

    public BufferItem getItem( BufferItem obj, int j) {
        int o = this.offset(6);
        if (o != 0) {
            // Each vector entry takes 4 bytes and is followed indirectly, and obj is reused as the
            // returned item.
            return obj.init(this.indirect(this.vector(o) + j * 4), bb);
        }
        return null;
    }

    public int getCount() {
        int o = this.offset(6);
        if (o != 0) {
            return this.vectorLength(o);
        }
        return 0;
    }

    public int getIntValue() {
        int o = this.offset(4);

        if (o != 0) {
            return bb.getInt(bbPos + o);
        }
        return 0;
    }

}
