/*
 * Registers with a SettingsProvider at construction. On each settings change it toggles statistics
 * sending on the current IReporter and refreshes the AdLifecycleManager singleton when that
 * singleton's stored config allows it. setReporter affects only changes that arrive later.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.metrica.IReporter;

class ReporterStatisticsController implements SettingsProvider.SettingsListener {

    @NonNull
    private final StatisticsSender statisticsSender = new StatisticsSender();

    @NonNull
    private final AdLifecycleManager configProvider = AdLifecycleManager.getInstance();

    @Nullable
    private IReporter reporter;

    public ReporterStatisticsController(@NonNull final SettingsProvider settingsProvider) {
        settingsProvider.addListener(this);
    }

    public boolean isStatisticsEnabled(@NonNull final Context context) {
        final AdConfig2 adConfig = configProvider.getConfig(context);
        return adConfig != null && adConfig.isAllowSeek();
    }

    public void setReporter(@Nullable final IReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onSettingsChanged(
            @NonNull final Context context,
            @NonNull final AdConfig2 config) {

        // The reporter follows the incoming config, but the refresh decision below reads the
        // config held by AdLifecycleManager, which need not be the same object.
        final IReporter reporter = this.reporter;
        if (reporter != null) {
            final boolean allowReport = config.isAllowSeek();
            reporter.setStatisticsSending(allowReport);
        }

        boolean needAdConfig = false;

        final AdConfig2 adConfig2 = configProvider.getConfig(context);
        if (adConfig2 != null && adConfig2.isAllowSeek()) {
            needAdConfig = true;
        }

        if (needAdConfig) {
            configProvider.refresh();
        }

        // StatisticsSender is updated on every change, with false when no stored config exists or
        // it disallows statistics.
        statisticsSender.update(context, needAdConfig);
    }

}
