/*
 * Converts a VMAP time offset into an instream ad break position. The raw offset string is parsed
 * by a TimeOffsetMatcher limited to the supported offset kinds, and the parsed unit is mapped to a
 * break position type. A value that fails to parse, or whose unit has no mapping, yields null.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.instream.InstreamAdBreakPosition;
import com.yandex.mobile.ads.video.models.vmap.TimeOffset;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TimeOffsetMapper {
    private static final Set<TimeOffsetKind> supportedOffsetTypes = new HashSet<>(
            Arrays.asList(
                    TimeOffsetKind.START,
                    TimeOffsetKind.END,
                    TimeOffsetKind.PERCENTAGE,
                    TimeOffsetKind.TIME,
                    TimeOffsetKind.POSITION
            )
    );

    /**
     * Only milliseconds, percents and position units have break types; any other SkipOffset type
     * makes toBreakPosition return null.
     */
    private static final Map<SkipOffset.SkipOffsetType, InstreamAdBreakPosition.Type> unitMapping = new HashMap<SkipOffset.SkipOffsetType, InstreamAdBreakPosition.Type>() {{
        put(SkipOffset.SkipOffsetType.MILLISECONDS, InstreamAdBreakPosition.Type.MILLISECONDS);
        put(SkipOffset.SkipOffsetType.PERCENTS, InstreamAdBreakPosition.Type.PERCENTS);
        put(SkipOffset.SkipOffsetType.POSITION, InstreamAdBreakPosition.Type.POSITION);
    }};

    @NonNull
    private final TimeOffsetMatcher matcher;

    public TimeOffsetMapper() {
        matcher = new TimeOffsetMatcher(supportedOffsetTypes);
    }

    @Nullable
    public InstreamAdBreakPosition toBreakPosition(@NonNull TimeOffset offset) {
        final SkipOffset skipOffset = matcher.parse(offset.getRawValue());
        if (skipOffset != null) {
            final InstreamAdBreakPosition.Type breakType = unitMapping.get(skipOffset.getType());
            if (breakType != null) {
                // The cast to long truncates any fractional part toward zero, e.g. 12.7 becomes
                // 12.
                final long position = (long) skipOffset.getValue();
                return new InstreamAdBreakPosition(breakType, position);
            }
        }
        return null;
    }
}
