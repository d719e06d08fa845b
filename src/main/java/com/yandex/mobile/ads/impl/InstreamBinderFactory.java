/*
 * Builds an InstreamAdBinder per ad response, wiring progress tracking on the shared player
 * together with timeline lookup over that response.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class InstreamBinderFactory {

    @NonNull
    private final com.yandex.mobile.ads.instream.InstreamAdPlayer2 instreamAdPlayer;
    @NonNull
    private final ItemStateResolver itemStateResolver;

    public InstreamBinderFactory(
            @NonNull final com.yandex.mobile.ads.instream.InstreamAdPlayer2 instreamAdPlayer,
            @NonNull final ItemStateResolver itemStateResolver) {
        this.instreamAdPlayer = instreamAdPlayer;
        this.itemStateResolver = itemStateResolver;
    }

    @NonNull
    public InstreamAdBinder createBinder(
            @NonNull final AdResponse adResponse,
            @NonNull final AdMarker3 adMarker) {
        // Every call makes a fresh progress tracker and timeline provider. The finder and locator
        // share that one provider and the factory-wide item state resolver, so both see the same
        // timeline and the same item states.
        final ProgressTracker progressTracker =
                new ProgressTracker(instreamAdPlayer);
        final TimelineProvider timelineProvider = new TimelineProvider(adResponse);
        final TimelineItemFinder timelineItemFinder =
                new TimelineItemFinder(timelineProvider, itemStateResolver);
        final TimelineItemLocator timelineItemLocator =
                new TimelineItemLocator(timelineProvider, itemStateResolver);
        return new InstreamAdBinder(progressTracker, timelineItemFinder, timelineItemLocator,
                adMarker);
    }
}
