/*
 * Declares read-only access to an in-progress text selection: the selectable infos at its first,
 * last, current and end positions, slot indices, the cross status, and the previous selection. It
 * also offers a way to visit the middle infos and a check for whether a selection must be
 * recomputed against another state.
 */
package com;

import androidx.compose.foundation.text.selection.CrossStatus;
import androidx.compose.foundation.text.selection.SelectableInfo;
import androidx.compose.foundation.text.selection.Selection;
import kotlin.jvm.functions.Function1;

public interface SelectionState {
    int getSize();

    boolean isStartHandle();

    SelectableInfo getCurrentInfo();

    SelectableInfo getEndInfo();

    int getEndSlot();

    CrossStatus getCrossStatus();

    Selection getPreviousSelection();

    void forEachMiddleInfo(Function1 block);

    boolean shouldRecomputeSelection(SelectionState other);

    SelectableInfo getFirstInfo();

    SelectableInfo getLastInfo();

    int getStartSlot();
}
