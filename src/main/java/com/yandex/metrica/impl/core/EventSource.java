/*
 * Picks the clids a report uses: satellite clids win when they are non-empty, and otherwise the
 * caller's clids pass through with the API source. The stored ClidsInfo is loaded once at
 * construction and refreshed from the satellite until a ready copy has been saved.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.Map;

public class EventSource {

    @NonNull3
    private final Provider<ClidsInfo> storage;
    @NonNull3
    private final SatelliteClidsProvider satelliteProvider;
    @NonNull3
    private ClidsInfo clids;

    public EventSource(@NonNull3 final Context context) {
        this(ProviderFactory.Holder.forClass(ClidsInfo.class).getStorage(context), new SatelliteClidsProvider(context));
    }

    @VisibleForTesting
    public EventSource(@NonNull3 final Provider<ClidsInfo> infoProvider, @NonNull3 final SatelliteClidsProvider clidsProvider) {
        storage = infoProvider;
        // The stored value is read eagerly here, and updateClids replaces it both in memory and in
        // storage.
        clids = infoProvider.get();
        satelliteProvider = clidsProvider;
    }


    /**
     * Runs only inside the synchronized chooseClids. Once a ready ClidsInfo is saved, this
     * instance never queries the satellite again, even if the satellite returned no clids.
     */
    private void updateClids() {
        if (!clids.ready) {
            Map<String, String> clidsFromProvider = satelliteProvider.getClids();
            clids = new ClidsInfo(clidsFromProvider, true);
            storage.save(clids);
        }
    }

    @NonNull3
    public synchronized ClidsResult chooseClids(@Nullable2 Map<String, String> providedClids) {
        updateClids();

        ClidsResult result;
        Map<String, String> chosenClids = clids.values;
        if (chosenClids != null && !chosenClids.isEmpty()) {
            result = new ClidsResult(clids.values, ClidsResult.Source.SATELLITE);
        } else {
            result = new ClidsResult(providedClids, ClidsResult.Source.API);
        }

        DebugLog.log("Choosing clids. Client: %s, from satellite: %s, result: %s", providedClids, clids, result);
        return result;
    }
}
