/*
 * Keeps a set of bit flags in an atomic integer so callers can test bits and add bits without
 * locks, retrying with compare-and-set whenever another thread changes the value first.
 */
package com;

import androidx.compose.runtime.internal.AtomicInt;

public abstract class AtomicFlagsBase implements SnapshotStateObject {

    public final AtomicInt flags = new AtomicInt(0);

    public final boolean isSet(int flag) {
        return (androidx.compose.runtime.snapshots.u2bf.ʻ(flags.get()) & flag) != 0;
    }

    public final void addFlags(int flag) {
        while (true) {
            int expect = androidx.compose.runtime.snapshots.u2bf.ʻ(flags.get());
            // If any bit of flag is already present, the method returns without writing anything.
            if ((flag & expect) != 0) {
                return;
            }
            int update = androidx.compose.runtime.snapshots.u2bf.ʻ(expect | flag);
            if(flags.compareAndSet(expect, update)) {
                return;
            }
        }
    }
}
