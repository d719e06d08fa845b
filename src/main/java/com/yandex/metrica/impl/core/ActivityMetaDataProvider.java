/*
 * Looks up the manifest meta-data bundle of a running activity through PackageManagerHelper,
 * requesting GET_META_DATA for the activity's own component name.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

class ActivityMetaDataProvider implements MetaDataProvider {

    @NonNull3
    private final PackageManagerHelper packageHelper;

    public ActivityMetaDataProvider() {
        this(new PackageManagerHelper());
    }

    @VisibleForTesting
    public ActivityMetaDataProvider(@NonNull3 PackageManagerHelper packageHelper) {
        this.packageHelper = packageHelper;
    }

    @Nullable2
    @Override
    public Bundle getActivityMetaData(@NonNull3 Activity activity) {
        // Null is returned when the helper finds no ActivityInfo. It is also returned when the
        // activity declares no meta-data, because ActivityInfo.metaData is then null.
        Bundle result = null;
        ActivityInfo activityInfo = packageHelper
                .getActivityInfo(activity, activity.getComponentName(), PackageManager.GET_META_DATA);
        if (activityInfo != null) {
            result = activityInfo.metaData;
        }
        return result;
    }
}
