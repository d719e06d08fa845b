/*
 * Clamps a config's maxReportsInDatabaseCount into the range 100 to 10000, for both MainConfig and
 * ReportingConfig.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.MainConfig;
import com.yandex.metrica.ReportingConfig;

public class ReportsLimitValidator {
    @NonNull3
    public MainConfig limitReports(@NonNull3 MainConfig config) {
        // A null count leaves the config untouched. Otherwise a copy is built with the checked
        // value, even when that value was already in range.
        if (CollectionUtils.isNotNull(config.maxReportsInDatabaseCount)) {
            config = MainConfig.newBuilder(config).withMaxReportsInDatabaseCount(validateMaxCount(config.maxReportsInDatabaseCount, config.apiKey)).build();
        }
        return config;
    }

    @NonNull3
    public ReportingConfig limitReports(@NonNull3 ReportingConfig config) {
        if (CollectionUtils.isNotNull(config.maxReportsInDatabaseCount)) {
            // Same check as the MainConfig overload, built through the ReportingConfig builder
            // instead.
            config = ReportingConfig.newBuilder(config).withMaxReportsInDatabaseCount(validateMaxCount(config.maxReportsInDatabaseCount, config.apiKey)).build();
        }
        return config;
    }

    /**
     * Values below 100 become 100 and values above 10000 become 10000, with a message logged
     * through the logger for the config's API key. Examples: 50 gives 100, 20000 gives 10000, 500
     * gives 500. maxCount is unboxed here, so callers check it for null first.
     */
    private int validateMaxCount(@Nullable2 Integer maxCount, @NonNull3 String apiKey) {
        if (maxCount < 100) {
            ReporterLogger.forApiKey(apiKey).logFormatted("Value passed as maxReportsInDatabaseCount is invalid. Should be greater than or equal to %d, but was: %d. Default value (%d) will be used", 100, maxCount, 100);
            maxCount = 100;
        } else if (maxCount > 10000) {
            ReporterLogger.forApiKey(apiKey).logFormatted("Value passed as maxReportsInDatabaseCount is invalid. Should be less than or equal to %d, but was: %d. Default value (%d) will be used", 10000, maxCount, 10000);
            maxCount = 10000;
        }
        return maxCount;
    }
}
