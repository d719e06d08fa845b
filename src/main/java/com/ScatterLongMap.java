/*
 * Hash map from long keys to objects using open addressing. Keys and values sit in parallel slot
 * arrays, and control packs one byte per slot, eight per long, whose value tells whether the slot
 * is full and carries seven hash bits. Lookups compare a whole group of control bytes at once,
 * confirm candidates against the stored key and probe on until a group shows an empty slot. The
 * equals, hashCode and toString methods walk control group by group and visit only full slots; no
 * method here changes the map.
 */
package com;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ScatterLongMap {
    public int bucketMask;
    public long[] control = ScatterGroups.EMPTY_GROUP;
    public long[] keys = LongArrays.empty();
    public Object[] values = EmptyArrays.EMPTY_OBJECTS;
    /**
     * Number of entries. equals compares it first, and toString uses it to decide when the last
     * separator has been written.
     */
    public int size;

    public ScatterLongMap(DefaultConstructorMarker marker) {
        this();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ScatterLongMap)) return false;
        ScatterLongMap it = (ScatterLongMap) other;
        // With equal sizes, finding every entry of this map with an equal value in the other is
        // enough to prove both hold the same entries.
        if (it.getSize() != this.getSize()) return false;
        long[] keys = this.keys;
        Object[] values = this.values;
        long[] control = this.control;
        int lastIndex = control.length - 2;
        if (lastIndex >= 0) {
            int i2 = 0;
            while (true) {
                long slot = control[i2];
                // the group holds at least one full slot
                if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                    // A group normally has 8 slots, but the group at lastIndex has 7. When i2
                    // equals lastIndex, ~0 is -1 and -1 >>> 31 is 1; for earlier groups, i2 -
                    // lastIndex is negative, so its complement is non-negative and the shift
                    // yields 0.
                    int index = 8 - (~(i2 - lastIndex) >>> 31);
                    for (int sequence = 0;
                         sequence < index;
                         sequence = sequence + 1) {
                        // a control byte below 0x80 marks a full slot
                        long slot2 = 0xffL & slot;
                        if (slot2 < 128L) {
                            // The slot number comes from the group and byte, e.g. group 2, byte 5
                            // is slot 21.
                            int index2 = (i2 << 3) + sequence;
                            long key = keys[index2];
                            Object value = values[index2];
                            // A null value matches only if the other map also holds the key with a
                            // null value, because getValue returns null for absent keys too.
                            if (value == null) {
                                if ((it.getValue(key) != null) || (!it.containsKey(key))) {
                                    return false;
                                }
                            } else {
                                if (!Intrinsics.areEqual(value, it.getValue(key))) {
                                    return false;
                                }
                            }
                        }
                        slot >>= 8;
                    }
                    // Only the group at lastIndex checks fewer than 8 slots, so reaching it ends
                    // the scan.
                    if (index != 8) break;
                }
                if (i2 == lastIndex) break;
                i2 = i2 + 1;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        long[] keys = this.keys;
        Object[] values = this.values;
        long[] control = this.control;
        int lastIndex = control.length - 2;
        int result = 0;
        if (lastIndex >= 0) {
            int i2 = 0;
            while (true) {
                long slot = control[i2];
                if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                    int index = 8 - (~(i2 - lastIndex) >>> 31);
                    for (int sequence = 0;
                         sequence < index;
                         sequence = sequence + 1) {
                        long slot2 = 0xffL & slot;
                        if (slot2 < 128L) {
                            int index2 = (i2 << 3) + sequence;
                            long key = keys[index2];
                            Object value = values[index2];
                            // Entries are summed, so the result does not depend on slot order, and
                            // maps that pass equals get the same hash.
                            result = result + ((value != null ? value.hashCode() : 0) ^ Long.hashCode(key));
                        }
                        slot >>= 8;
                    }
                    if (index != 8) break;
                }
                if (i2 == lastIndex) break;
                i2 = i2 + 1;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        if (isEmpty()) return "{}";

        StringBuilder s = new StringBuilder().append('{');
        long[] keys = this.keys;
        Object[] values = this.values;
        long[] control = this.control;
        int lastIndex = control.length - 2;
        if (lastIndex >= 0) {
            int i2 = 0;
            // Counts the entries printed so far, so ", " goes between entries but never after the
            // last one.
            int sequence = 0;
            while (true) {
                long slot = control[i2];
                if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                    int index = 8 - (~(i2 - lastIndex) >>> 31);
                    for (int sequence2 = 0;
                         sequence2 < index;
                         sequence2 = sequence2 + 1) {
                        long slot2 = 0xffL & slot;
                        if (slot2 < 128L) {
                            int index2 = (i2 << 3) + sequence2;
                            long key = keys[index2];
                            Object value = values[index2];
                            s.append(key);
                            s.append("=");
                            // A map that holds itself prints "(this)" instead of recursing into
                            // its own toString.
                            s.append(value == this ? "(this)" : value);
                            sequence = sequence + 1;
                            if (sequence < size) {
                                s.append(',');
                                s.append(' ');
                            }
                        }
                        slot >>= 8;
                    }
                    if (index != 8) break;
                }
                if (i2 == lastIndex) break;
                i2 = i2 + 1;
            }
        }
        String result = s.append('}').toString();
        Intrinsics.checkNotNullExpressionValue(result,
                "toString(...)");
        return result;
    }

    public final boolean containsKey(long key) {
        // Mixes the key's hash. The low 7 bits become hash2, which is compared with control bytes,
        // and the bits above them pick the first slot.
        int hash1 = Long.hashCode(key) * -862048943;
        hash1 = hash1 ^ hash1 << 16;
        int hash2 = hash1 & 0x7f;
        int mask = bucketMask;
        int index = hash1 >>> 7 & mask;
        int probeMask = 0;
        while (true) {
            // read the 8 control bytes starting at index, which may span two longs
            int groupIndex = index >> 3;
            // For example, index 13 reads control[1] at shift 40, so the low three bytes of g are
            // bytes 5 to 7 of control[1] and its upper five bytes come from control[2].
            int shift = (index & 7) << 3;
            long g1 = control[groupIndex] >>> shift;
            // At shift 0 the next long is masked out, since -(long)0 >> 63 is 0. Java treats a
            // shift by 64 as a shift by 0, so without the mask the whole next long would be ORed
            // in.
            long g = control[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | g1;
            // m gets a high bit in each byte of g that may hold hash2. Every candidate is
            // confirmed against keys, so a loose match costs only one comparison.
            long k = hash2 * 72340172838076673L ^ g;
            long m = ~k & k - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int idx;
                if (m != 0L) {
                    // Adds the byte offset of the lowest candidate to the group start, e.g. 23
                    // trailing zeros give byte 2, so the slot is index + 2, wrapped by mask.
                    idx = (Long.numberOfTrailingZeros(m) >> 3) + index & mask;
                    if (keys[idx] != key) {
                        m &= m - 1L;
                        continue;
                    }
                } else {
                    // no empty slot in this group: keep probing
                    if ((g & ~g << 6 & 0x8080808080808080L) == 0L) {
                        // The step grows by 8 on each miss, so later groups start 8, 16, 24 and so
                        // on slots past the one before.
                        probeMask += 8;
                        index = index + probeMask & mask;
                        break;
                    }
                    // A group with an empty slot ends the search, because the key cannot be
                    // further along.
                    idx = -1;
                }
                return idx >= 0;
            }
        }
    }

    /**
     * Probes exactly like containsKey. It returns null both for a missing key and for a key stored
     * with null.
     */
    public final Object getValue(long key) {
        int hash1 = Long.hashCode(key) * -862048943;
        hash1 = hash1 ^ hash1 << 16;
        int hash2 = hash1 & 0x7f;
        int mask = bucketMask;
        int index = hash1 >>> 7 & mask;
        int probeMask = 0;
        while (true) {
            int groupIndex = index >> 3;
            int shift = (index & 7) << 3;
            long g1 = control[groupIndex] >>> shift;
            long g = control[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | g1;
            long k = hash2 * 72340172838076673L ^ g;
            long m = ~k & k - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int idx;
                if (m != 0L) {
                    idx = (Long.numberOfTrailingZeros(m) >> 3) + index & mask;
                    if (keys[idx] != key) {
                        m &= m - 1L;
                        continue;
                    }
                } else {
                    if ((g & ~g << 6 & 0x8080808080808080L) == 0L) {
                        probeMask += 8;
                        index = index + probeMask & mask;
                        break;
                    }
                    idx = -1;
                }
                if (idx >= 0) {
                    return values[idx];
                }
                return null;
            }
        }
    }

    public final int getCapacity() {
        return bucketMask;
    }

    public final int getSize() {
        return size;
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    public ScatterLongMap() {}
}
