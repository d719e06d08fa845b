/*
 * Decides whether UI parsing may run for an activity, checking conditions in a fixed order and
 * returning the first one that fails as a UiAccessResult, or OK when all pass.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class UiAccessChecker {
    @NonNull
    private final ActivityForbiddenChecker viewChecker;
    @NonNull
    private final AppForbiddenChecker activityChecker;

    public UiAccessChecker(@NonNull Context context) {
        this(new AppForbiddenChecker(context), new ActivityForbiddenChecker());
    }

    @VisibleForTesting
    public UiAccessChecker(@NonNull AppForbiddenChecker activityChecker, @NonNull ActivityForbiddenChecker viewChecker) {
        this.activityChecker = activityChecker;
        this.viewChecker = viewChecker;
    }

    @NonNull
    public UiAccessResult checkAccess(@NonNull Activity activity, @Nullable UiAccessConfig uiAccessConfig) {
        if (uiAccessConfig == null) {
            return UiAccessResult.NULL_UI_ACCESS_CONFIG;
        }
        if (!uiAccessConfig.enabled) {
            return UiAccessResult.UI_PARING_FEATURE_DISABLED;
        }
        UiParsingConfig parsingConfig = uiAccessConfig.parsingConfig;
        if (parsingConfig == null) {
            return UiAccessResult.NULL_UI_PARSING_CONFIG;
        }
        // The app-level check comes before the activity-level one, so an activity rejected by both
        // reports FORBIDDEN_FOR_APP.
        if (this.activityChecker.isForbidden(activity, parsingConfig)) {
            return UiAccessResult.FORBIDDEN_FOR_APP;
        }
        // uiAccessConfig.parsingConfig is the same object already null-checked above.
        if (this.viewChecker.isForbidden(activity, uiAccessConfig.parsingConfig)) {
            return UiAccessResult.FORBIDDEN_FOR_ACTIVITY;
        }
        return UiAccessResult.OK;
    }
}
