/*
 * Reads the current provider list and returns it only when it differs from a previously known
 * list. filterProviders returns null when CollectionUtils finds the two lists equal, so null means
 * unchanged.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.Build;

import androidx.annotation.VisibleForTesting;

import com.Nullable2;

import java.util.List;

public class ProviderInfoResolver {

    @Nullable2
    public List<ProviderInfo> filterProviders(Context context,
                                                    @Nullable2 List<ProviderInfo> deviceStateProviders) {
        ProviderInfoSource providerInfo = this.createProviderInfo(context);
        List<ProviderInfo> all = providerInfo.getProviders();
        boolean areTheSame = CollectionUtils.areCollectionsEqual(all, deviceStateProviders);
        return areTheSame ? null : all;
    }

    @VisibleForTesting
    public ProviderInfoSource createProviderInfo(Context context) {
        // API level 16 and above read providers through CurrentProviderInfoSource; older levels
        // use QuizNavigator.
        if (Build.VERSION.SDK_INT >= 16) {
            return new CurrentProviderInfoSource(context);
        } else {
            return new QuizNavigator(context);
        }
    }

}
