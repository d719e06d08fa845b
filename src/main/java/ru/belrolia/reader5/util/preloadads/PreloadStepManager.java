/*
 * Adapts a preloading step between 2 and 5 for each ad id from load outcomes, kept as a fractional
 * value in a shared map. Failures raise it by 0.49, successful loads lower it by 0.3, and the
 * getter clamps and rounds it to an int. An id is seeded at 2 on its first reported outcome.
 */
package ru.belrolia.reader5.util.preloadads;

import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PreloadStepManager {

    private static final int MIN_STEP = 2;
    private static final int MAX_STEP = 5;
    private static final double RATE_FACTOR_LOADED = 0.3;
    private static final double RATE_FACTOR_FAILED = 0.49;
    private static final boolean IS_LOGGING_ENABLED = false;

    /**
     * Stored values can pass a bound by one increment, e.g. 4.94 plus 0.49 gives 5.43, which is
     * why the getter clamps.
     */
    private static final Map<String, Double> loadingStats = new LinkedHashMap<String, Double>();

    public static final PreloadStepManager INSTANCE = new PreloadStepManager();

    private PreloadStepManager() {}

    private final void addAdsId(String adsId) {
        loadingStats.put(adsId, (double) MIN_STEP);
    }

    /**
     * Unknown ids get 2 without being added. Example: two failures give 2.98, rounded to 3; a load
     * after that gives 2.68, still 3.
     */
    public final int getAdsPreloadingStep(String adsId) {
        Intrinsics.checkNotNullParameter(adsId, "adsId");
        if (!loadingStats.containsKey(adsId)) {
            return MIN_STEP;
        }

        Double d = loadingStats.get(adsId);
        if (d == null) return MIN_STEP;

        double step = d.doubleValue();

        if (step > (double) MAX_STEP) return MAX_STEP;
        if (step < (double) MIN_STEP) return MIN_STEP;

        return MathKt.roundToInt(step);
    }

    public final void onAdsFailed(String adsId) {
        Intrinsics.checkNotNullParameter(adsId, "adsId");
        if (!loadingStats.containsKey(adsId)) {
            addAdsId(adsId);
        }

        Double d = loadingStats.get(adsId);
        if (d == null) return;

        double step = d.doubleValue();
        // Growth stops once the value is at or above 5, so repeated failures cannot push it
        // further.
        if (step >= (double) MAX_STEP) return;

        double newStep = step + RATE_FACTOR_FAILED;
        loadingStats.put(adsId, newStep);
    }

    public final void onAdsLoaded(String adsId) {
        Intrinsics.checkNotNullParameter(adsId, "adsId");
        if (!loadingStats.containsKey(adsId)) {
            addAdsId(adsId);
        }

        Double d = loadingStats.get(adsId);
        if (d == null) return;

        double step = d.doubleValue();
        // Lowering stops at or below 2, so after several failures it takes several successful
        // loads to bring the step back down.
        if (step <= (double) MIN_STEP) return;

        double newStep = step - RATE_FACTOR_LOADED;
        loadingStats.put(adsId, newStep);
    }
}
