/*
 * Mutable holder pairing an optional feed with an optional section.
 */
package com;

import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.data.hs.Section;
import androidx.annotation.Nullable;

public class FeedSectionHolder {
    @Nullable
    public Feed feed;
    @Nullable
    public Section section;
}
