/*
 * Produces the ordered playlist ad breaks for one placement. Breaks are read from a source derived
 * from the instream ad, filtered by placement ID, sorted on a copy, and each mapped to a
 * PlaylistAdBreak. The mapper is built over that same source.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.instream.InstreamAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstreamAdBreaksProvider {

    @NonNull
    private final InstreamAdBreaksSource breaksSource;

    @NonNull
    private final AdBreakFilter breakFilter;

    @NonNull
    private final AdBreakSorter breakSorter;

    @NonNull
    private final AdBreakMapper adBreakMapper;

    public InstreamAdBreaksProvider(@NonNull Context context, @NonNull InstreamAd instreamAd) {
        breaksSource = new InstreamAdBreaksSourceFactory().create(instreamAd);
        breakFilter = new AdBreakFilter();
        breakSorter = new AdBreakSorter();
        adBreakMapper = new AdBreakMapper(context, breaksSource);
    }

    @NonNull
    public List<PlaylistAdBreak> getBreaksForPlacement(@NonNull String placementId) {
        // Breaks are re-read on every call, so results follow the source's current contents.
        List<TimelineEntry> adBreaks = breaksSource.getAdBreaks();
        List<TimelineEntry> filteredAdBreaks = breakFilter.filter(placementId, adBreaks);
        // The list is copied before sorting so the filter's returned list is left untouched.
        List<TimelineEntry> sortedAdBreaks = new ArrayList<>(filteredAdBreaks);
        Collections.sort(sortedAdBreaks, new AdBreakSorter.AdBreakComparator(null));
        List<PlaylistAdBreak> playlistAdBreaks = new ArrayList<>();
        // Mapping preserves the sorted order one to one, so the output has the same size and
        // sequence as the filtered, sorted breaks.
        for (TimelineEntry mappedAdBreak : sortedAdBreaks) {
            playlistAdBreaks.add(adBreakMapper.map(mappedAdBreak));
        }
        return playlistAdBreaks;
    }
}
