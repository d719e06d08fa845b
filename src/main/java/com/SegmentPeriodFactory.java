/*
 * PeriodFactory that builds SegmentPeriodList objects. empty() passes two empty immutable lists,
 * and create() passes the given lists through unchanged.
 */
package com;

import androidx.media3.exoplayer.source.u1d54;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class SegmentPeriodFactory implements PeriodFactory {
    @Override // com.PeriodFactory
    public u1d54 empty() {
        return new SegmentPeriodList(ImmutableList.of(), ImmutableList.of());
    }

    @Override // com.PeriodFactory
    public u1d54 create(List list, List list2) {
        return new SegmentPeriodList(list, list2);
    }
}
