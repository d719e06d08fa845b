/*
 * Decides whether to set a screen orientation by running two OrientationHelper checks against the
 * size settings and comparing the results with the current configuration orientation. The chosen
 * value is then passed to the callback, cast to OrientationController.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

class OrientationReporter {

    @NonNull
    private final Context appContext;

    @NonNull
    private final AdSize2 settings;

    @NonNull
    private final AdRequestContext callback;

    public OrientationReporter(@NonNull final Context context,
                               @NonNull final AdSize2 settings,
                               @NonNull final AdRequestContext callback) {
        appContext = context.getApplicationContext();
        this.settings = settings;
        this.callback = callback;
    }

    public void reportOrientation() {
        final int orientation =
                appContext.getResources().getConfiguration().orientation;

        // 1 is the portrait orientation; -1 means there is nothing to report
        final int state;
        final boolean firstOrientationMatches = OrientationHelper.matchesFirst(appContext, settings);
        final boolean secondOrientationMatches = OrientationHelper.matchesSecond(appContext, settings);
        // If both checks agree, whether both true or both false, nothing is set.
        if (firstOrientationMatches == secondOrientationMatches) {
            state = -1;
        } else {
            if (secondOrientationMatches) {
                // Only the second check matched, so a portrait device gives 0 and any other
                // orientation gives 1.
                state = 1 == orientation ? 0 : 1;
            } else {
                // Only the first check matched, so a portrait device gives 1 and any other
                // orientation gives 0.
                state = 1 != orientation ? 0 : 1;
            }
        }

        // The callback must actually be an OrientationController, or the cast on the next line
        // throws.
        if (-1 != state) {
            ((OrientationController) callback).setOrientation(state);
        }
    }
}
