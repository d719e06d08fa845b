/*
 * Builds one ItemStateResolver from the ad response's timeline entries and caches it. Only the
 * first call reads the source; later calls return the same object.
 */
package com.yandex.mobile.ads.impl;

import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdBundleProvider {

    @NonNull
    private final AdBundleSource adBundleSource;
    @NonNull
    private final AdBundleBuilder bundleBuilder;
    @Nullable
    private ItemStateResolver adBundle;

    public AdBundleProvider(@NonNull final AdBundleSource adBundleSource) {
        this.adBundleSource = adBundleSource;
        this.bundleBuilder = new AdBundleBuilder();
    }

    @NonNull
    public ItemStateResolver getAdBundle() {
        if (adBundle == null) {
            final AdResponse adResponse = adBundleSource.getAdResponse();
            // Entries in timeline order: the first entry, the positioned ones, then the last entry
            final ArrayList<TimelineEntry> entries = new ArrayList<>();
            final TimelineEntry firstEntry = adResponse.getFirstEntry();
            // A missing first or last entry is simply skipped. Example: no first entry, two middle
            // entries and a last entry give a list of three.
            if (firstEntry != null) {
                entries.add(firstEntry);
            }
            for (PositionedEntry item : adResponse.getMiddleEntries()) {
                entries.add(item.getEntry());
            }
            final TimelineEntry lastEntry = adResponse.getLastEntry();
            if (lastEntry != null) {
                entries.add(lastEntry);
            }
            adBundle = new ItemStateResolver(entries);
        }
        return adBundle;
    }
}
