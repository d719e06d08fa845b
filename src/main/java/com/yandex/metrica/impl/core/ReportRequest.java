/*
 * Bundles what a report is sent with: session info, request parameters and an optional
 * ResultReceiver. The envelope constructor pulls all three from a ReportEnvelope, taking the
 * params from its counter configuration plus the process configuration's custom parameters.
 * ReportRequestParams is an immutable set of seventeen nullable settings with value equality, and
 * its mergeWith combines two sets field by field into a new instance.
 */
package com.yandex.metrica.impl.core;

import android.location.Location;
import android.os.ResultReceiver;

import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.CounterConfiguration;

import java.util.Map;

public class ReportRequest {

    /**
     * Nullable, so code that reads it must check before use.
     */
    @Nullable2
    public final ResultReceiver resultReceiver;

    public final Session.SessionInfo session;
    public final ReportRequestParams params;

    /**
     * SessionInfo is built from the whole envelope, while the process configuration is read twice,
     * once for custom parameters and once for the receiver.
     */
    public ReportRequest(@NonNull3 ReportEnvelope payload) {
        this(
                new Session.SessionInfo(payload),
                new ReportRequestParams(payload.getCounterConfiguration(), payload.getProcessConfiguration().getCustomParams()),
                payload.getProcessConfiguration().getResultReceiver()
        );
    }

    /**
     * Stores the three values as given without copying them.
     */
    public ReportRequest(@NonNull3 Session.SessionInfo session,
                         @NonNull3 ReportRequestParams params,
                         @Nullable2 ResultReceiver resultReceiver) {
        this.session = session;
        this.params = params;
        this.resultReceiver = resultReceiver;
    }

    /**
     * Implements Mergeable: isSameAs is plain equals, and mergeWith builds a new instance and
     * leaves both inputs unchanged.
     */
    public static class ReportRequestParams implements Mergeable<ReportRequestParams, ReportRequestParams> {
        /**
         * Every field may be null; equals treats two nulls as equal, and hashCode counts a null as
         * 0.
         */
        @Nullable2
        public final String apiKey;
        @Nullable2
        public final String appVersion;
        @Nullable2
        public final String appBuildNumber;
        @Nullable2
        public final String deviceId;
        @Nullable2
        public final Boolean locationTracking;
        @Nullable2
        public final Location location;
        @Nullable2
        public final Boolean statisticsEnabled;
        @Nullable2
        public final Integer sessionTimeout;
        @Nullable2
        public final Integer dispatchPeriod;
        @Nullable2
        public final Integer maxReportsCount;
        @Nullable2
        public final Boolean logsEnabled;
        @Nullable2
        public final Boolean sessionsAutoTracking;
        /**
         * Kept by reference, so later changes to the caller's map show through here and also shift
         * equals and hashCode.
         */
        @Nullable2
        public final Map<String, String> customParams;
        @Nullable2
        public final Integer maxReportsInDatabase;
        @Nullable2
        public final Boolean crashReporting;
        @Nullable2
        public final Boolean nativeCrashReporting;
        @Nullable2
        public final Boolean anrMonitoring;

        /**
         * Arguments map one to one onto fields in declaration order; several Boolean or Integer
         * parameters sit next to each other, so swapped arguments still compile and call sites
         * have to keep this order.
         */
        public ReportRequestParams(@Nullable2 String apiKey,
                                   @Nullable2 String appVersion,
                                   @Nullable2 String appBuildNumber,
                                   @Nullable2 String deviceId,
                                   @Nullable2 Boolean locationTracking,
                                   @Nullable2 Location location,
                                   @Nullable2 Boolean statisticsEnabled,
                                   @Nullable2 Integer sessionTimeout,
                                   @Nullable2 Integer dispatchPeriod,
                                   @Nullable2 Integer maxReportsCount,
                                   @Nullable2 Boolean logsEnabled,
                                   @Nullable2 Boolean sessionsAutoTracking,
                                   @Nullable2 Map<String, String> customParams,
                                   @Nullable2 Integer maxReportsInDatabase,
                                   @Nullable2 Boolean crashReporting,
                                   @Nullable2 Boolean nativeCrashReporting,
                                   @Nullable2 Boolean anrMonitoring) {
            this.apiKey = apiKey;
            this.appVersion = appVersion;
            this.appBuildNumber = appBuildNumber;
            this.deviceId = deviceId;
            this.locationTracking = locationTracking;
            this.location = location;
            this.statisticsEnabled = statisticsEnabled;
            this.sessionTimeout = sessionTimeout;
            this.dispatchPeriod = dispatchPeriod;
            this.maxReportsCount = maxReportsCount;
            this.logsEnabled = logsEnabled;
            this.sessionsAutoTracking = sessionsAutoTracking;
            this.customParams = customParams;
            this.maxReportsInDatabase = maxReportsInDatabase;
            this.crashReporting = crashReporting;
            this.nativeCrashReporting = nativeCrashReporting;
            this.anrMonitoring = anrMonitoring;
        }

        /**
         * An instance with all seventeen values null.
         */
        public ReportRequestParams() {
            this(null, null, null,
                    null, null, null,
                    null, null, null,
                    null, null, null,
                    null, null, null,
                    null, null);
        }

        /**
         * Copies each getter of the counter configuration into the matching field, with
         * customParams taken from the separate argument in the thirteenth position.
         */
        public ReportRequestParams(@NonNull3 CounterConfiguration config, @Nullable2 Map<String, String> customParams) {
            this(config.getApiKey(),
                 config.getAppVersion(),
                 config.getAppBuildNumber(),
                 config.getDeviceId(),
                 config.getLocationTracking(),
                 config.getLocation(),
                 config.getStatisticsEnabled(),
                 config.getSessionTimeout(),
                 config.getDispatchPeriod(),
                 config.getMaxReportsCount(),
                 config.getLogsEnabled(),
                 config.getSessionsAutoTracking(),
                 customParams,
                 config.getMaxReportsInDatabase(),
                 config.getCrashReporting(),
                 config.getNativeCrashReporting(),
                 config.getAnrMonitoring());
        }

        @Override
        public boolean equals(final Object o) {
            // Stays false unless o is this object or every one of the seventeen fields matches.
            boolean equals = false;
            if (o == this) {
                equals = true;
            } else if (o != null && o.getClass() == ReportRequestParams.class) {
                final ReportRequestParams rrp = (ReportRequestParams) o;
                // Each field uses the same null-safe test: two nulls match, a null and a value do
                // not, otherwise the value's own equals decides; customParams is compared with
                // Map.equals, so entry order does not matter.
                if (apiKey != null ? apiKey.equals(rrp.apiKey) : rrp.apiKey == null) {
                    if (appVersion != null ? appVersion.equals(rrp.appVersion) : rrp.appVersion == null) {
                        if (appBuildNumber != null ? appBuildNumber.equals(rrp.appBuildNumber) : rrp.appBuildNumber == null) {
                            if (deviceId != null ? deviceId.equals(rrp.deviceId) : rrp.deviceId == null) {
                                if (locationTracking != null ? locationTracking.equals(rrp.locationTracking) : rrp.locationTracking == null) {
                                    if (location != null ? location.equals(rrp.location) : rrp.location == null) {
                                        if (statisticsEnabled != null ? statisticsEnabled.equals(rrp.statisticsEnabled) : rrp.statisticsEnabled == null) {
                                            if (sessionTimeout != null ? sessionTimeout.equals(rrp.sessionTimeout) : rrp.sessionTimeout == null) {
                                                if (dispatchPeriod != null ? dispatchPeriod.equals(rrp.dispatchPeriod) : rrp.dispatchPeriod == null) {
                                                    if (maxReportsCount != null ? maxReportsCount.equals(rrp.maxReportsCount) : rrp.maxReportsCount == null) {
                                                        if (logsEnabled != null ? logsEnabled.equals(rrp.logsEnabled) : rrp.logsEnabled == null) {
                                                            if (sessionsAutoTracking != null ? sessionsAutoTracking.equals(rrp.sessionsAutoTracking) : rrp.sessionsAutoTracking == null) {
                                                                if (customParams != null ? customParams.equals(rrp.customParams) : rrp.customParams == null) {
                                                                    if (maxReportsInDatabase != null ? maxReportsInDatabase.equals(rrp.maxReportsInDatabase) : rrp.maxReportsInDatabase == null) {
                                                                        if (crashReporting != null ? crashReporting.equals(rrp.crashReporting) : rrp.crashReporting == null) {
                                                                            if (nativeCrashReporting != null ? nativeCrashReporting.equals(rrp.nativeCrashReporting) : rrp.nativeCrashReporting == null) {
                                                                                if (anrMonitoring != null ? anrMonitoring.equals(rrp.anrMonitoring) : rrp.anrMonitoring == null) {
                                                                                    equals = true;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return equals;
        }

        @Override
        public int hashCode() {
            // Accumulates in the same field order as equals, multiplying by 31 between fields and
            // counting null as 0. With all fields null it returns 0; with only apiKey set to a
            // string of hash h it returns h times 31 to the sixteenth power, wrapped to int.
            int result = 0;
            result += apiKey != null ? apiKey.hashCode() : 0;
            result *= 31;
            result += appVersion != null ? appVersion.hashCode() : 0;
            result *= 31;
            result += appBuildNumber != null ? appBuildNumber.hashCode() : 0;
            result *= 31;
            result += deviceId != null ? deviceId.hashCode() : 0;
            result *= 31;
            result += locationTracking != null ? locationTracking.hashCode() : 0;
            result *= 31;
            result += location != null ? location.hashCode() : 0;
            result *= 31;
            result += statisticsEnabled != null ? statisticsEnabled.hashCode() : 0;
            result *= 31;
            result += sessionTimeout != null ? sessionTimeout.hashCode() : 0;
            result *= 31;
            result += dispatchPeriod != null ? dispatchPeriod.hashCode() : 0;
            result *= 31;
            result += maxReportsCount != null ? maxReportsCount.hashCode() : 0;
            result *= 31;
            result += logsEnabled != null ? logsEnabled.hashCode() : 0;
            result *= 31;
            result += sessionsAutoTracking != null ? sessionsAutoTracking.hashCode() : 0;
            result *= 31;
            result += customParams != null ? customParams.hashCode() : 0;
            result *= 31;
            result += maxReportsInDatabase != null ? maxReportsInDatabase.hashCode() : 0;
            result *= 31;
            result += crashReporting != null ? crashReporting.hashCode() : 0;
            result *= 31;
            result += nativeCrashReporting != null ? nativeCrashReporting.hashCode() : 0;
            result *= 31;
            result += anrMonitoring != null ? anrMonitoring.hashCode() : 0;
            return result;
        }

        @Override
        public boolean isSameAs(@NonNull3 ReportRequestParams obj) {
            // Full equality over all seventeen fields, location and customParams included.
            return this.equals(obj);
        }

        @NonNull3
        @Override
        public ReportRequestParams mergeWith(@NonNull3 ReportRequestParams right) {
            // Each field comes from ValueUtils.firstNonNull with this object's value passed first
            // and right's value second, the same order for every field; customParams is passed as
            // a whole map, so no key-level merging happens here.
            return new ReportRequestParams(
                    ValueUtils.firstNonNull(apiKey, right.apiKey),
                    ValueUtils.firstNonNull(appVersion, right.appVersion),
                    ValueUtils.firstNonNull(appBuildNumber, right.appBuildNumber),
                    ValueUtils.firstNonNull(deviceId, right.deviceId),
                    ValueUtils.firstNonNull(locationTracking, right.locationTracking),
                    ValueUtils.firstNonNull(location, right.location),
                    ValueUtils.firstNonNull(statisticsEnabled, right.statisticsEnabled),
                    ValueUtils.firstNonNull(sessionTimeout, right.sessionTimeout),
                    ValueUtils.firstNonNull(dispatchPeriod, right.dispatchPeriod),
                    ValueUtils.firstNonNull(maxReportsCount, right.maxReportsCount),
                    ValueUtils.firstNonNull(logsEnabled, right.logsEnabled),
                    ValueUtils.firstNonNull(sessionsAutoTracking, right.sessionsAutoTracking),
                    ValueUtils.firstNonNull(customParams, right.customParams),
                    ValueUtils.firstNonNull(maxReportsInDatabase, right.maxReportsInDatabase),
                    ValueUtils.firstNonNull(crashReporting, right.crashReporting),
                    ValueUtils.firstNonNull(nativeCrashReporting, right.nativeCrashReporting),
                    ValueUtils.firstNonNull(anrMonitoring, right.anrMonitoring)
            );
        }
    }
}
