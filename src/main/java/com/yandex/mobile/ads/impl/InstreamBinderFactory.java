/*
 * Builds an InstreamAdBinder per ad response, wiring progress tracking on the shared player
 * together with timeline lookup over that response.
 */
package com.yandex.mobile.ads.impl;

import com.NeverNull;

public class InstreamBinderFactory {

    @NeverNull
    private final com.yandex.mobile.ads.instream.InstreamAdPlayer2 instreamAdPlayer;
    @NeverNull
    private final ItemStateResolver itemStateResolver;

    public InstreamBinderFactory(
            @NeverNull final com.yandex.mobile.ads.instream.InstreamAdPlayer2 instreamAdPlayer,
            @NeverNull final ItemStateResolver itemStateResolver) {
        this.instreamAdPlayer = instreamAdPlayer;
        this.itemStateResolver = itemStateResolver;
    }

    @NeverNull
    public InstreamAdBinder createBinder(
            @NeverNull final AdResponse adResponse,
            @NeverNull final AdMarker3 adMarker) {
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
