/*
 * Picks how an ad view is watched. When the checker reports viewability as enabled, an active
 * viewability tracker is created; otherwise a tracker that binds click listeners is created. The
 * check is repeated for every tracker.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.View;

import com.NonNull3;

public class ViewabilityProvider {
    @NonNull3
    private final ViewabilityChecker viewabilityChecker;

    public ViewabilityProvider(@NonNull3 Context context) {
        this.viewabilityChecker = new ViewabilityChecker(context);
    }

    @NonNull3
    public ViewabilityTracker createTracker(@NonNull3 View view) {
        if (this.viewabilityChecker.isEnabled()) {
            return new ActiveViewabilityTracker(view);
        }
        return new ClickListenerBinder(view);
    }
}
