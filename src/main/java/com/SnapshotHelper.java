/*
 * Static helpers around a shared, mutable cachedSnapshots list. When the list they examine has
 * elements, each passes the first element to ReaderNavigator.navigate, and only createSnapshotPair
 * returns a value.
 */
package com;

import androidx.collection.ScatterSet;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public abstract class SnapshotHelper {

    /**
     * Static and unsynchronized, so every caller in the process shares this one list.
     */
    public static SnapshotList cachedSnapshots;

    public static final SnapshotList getCachedSnapshots() {
        return cachedSnapshots;
    }

    public static final void dispatchWrites(SnapshotList snapshotList, androidx.compose.runtime.snapshots.u2c8 snapshot, androidx.compose.runtime.snapshots.u2c8 snapshot2, Map map) {
        if (snapshotList.size() > 0) {
            ReaderNavigator.navigate(snapshotList.get(0));
            if (map != null) {
                SnapshotPair pair = (SnapshotPair) map.get(null);
            }
            throw null;
        }
    }

    public static final void checkPendingWrites(androidx.compose.runtime.snapshots.u2c8 snapshot, ScatterSet scatterSet) {
        SnapshotList snapshotList = cachedSnapshots;
        // A null or empty cache ends the check at once, before the scatter set is looked at.
        if (snapshotList == null || snapshotList.isEmpty()) {
            return;
        }
        // A null or empty scatter set goes to IllegalStateHelper.throwIllegalState.
        if (scatterSet == null || ScatterSetUtils.firstOrNull(scatterSet) == null) {
            IllegalStateHelper.throwIllegalState();
        }
        if (snapshotList.size() > 0) {
            ReaderNavigator.navigate(snapshotList.get(0));
            throw null;
        }
    }

    public static final void notifyObservers(androidx.compose.runtime.snapshots.u2c8 snapshot) {
        SnapshotList snapshotList = cachedSnapshots;
        if (snapshotList != null && snapshotList.size() > 0) {
            ReaderNavigator.navigate(snapshotList.get(0));
            throw null;
        }
    }

    public static final Pair createSnapshotPair(SnapshotList snapshotList, androidx.compose.runtime.snapshots.u2c8 snapshot, boolean readOnly, Function1 function1, Function1 function12) {
        if (snapshotList.size() > 0) {
            ReaderNavigator.navigate(snapshotList.get(0));
            throw null;
        }
        // Reached only with an empty list; pairs a new SnapshotPair of the two functions with
        // null.
        return PairUtil.to(new SnapshotPair(function1, function12), null);
    }
}
