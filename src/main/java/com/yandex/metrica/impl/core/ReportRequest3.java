/*
 * Builds report requests. ReportRequestFactory turns an Envelope of ReportRequestConfig plus a
 * ReportState into a ReportRequest3: it copies the payload settings onto the request, then adds
 * targets, report setup, session id and tags taken from the state. ReportRequestConfig holds the
 * payload settings and fills in defaults for missing values. Its merge layers newer nullable
 * parameters over those settings, and its matches tests whether a parameter set agrees with them,
 * treating nulls as wildcards. ReportRequest3 is a mutable holder filled through the factory's
 * setters. Its readiness and its location permission are answered by an injected EnabledChecker
 * and PermissionPredicate.
 */
package com.yandex.metrica.impl.core;

import android.location.Location;
import android.os.Build;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.List;
import java.util.Map;

public class ReportRequest3 extends BaseRequest2 {

    public static class ReportRequestFactory extends BaseRequestBuilder {

        @NonNull3
        private final ConfigHolder config;
        @NonNull3
        private final PermissionPredicate permission;
        /**
         * Builds the request's tag list in applyParams.
         */
        @NonNull3
        private final ClidsChecker errorTracker;

        public ReportRequestFactory(@NonNull3 ConfigHolder config,
                                    @NonNull3 PermissionPredicate permissionCheck) {
            this(config, permissionCheck, new ClidsChecker());
        }

        @VisibleForTesting
        public ReportRequestFactory(@NonNull3 ConfigHolder config,
                                    @NonNull3 PermissionPredicate permissionCheck,
                                    @NonNull3 ClidsChecker errorTracker) {
            // The api key and uuid are read from the holder once, here, as strings, so later
            // changes in the holder's settings do not reach the base builder.
            super(config.getApiKey(), config.getSettings().getUuid());
            this.config = config;
            this.permission = permissionCheck;
            this.errorTracker = errorTracker;
        }

        @NonNull3
        @Override
        public ReportRequest3 create() {
            // The holder itself is passed as the request's EnabledChecker, so isReady on the
            // request asks this holder.
            return new ReportRequest3(config);
        }

        @NonNull3
        @Override
        public RequestConfig createFromRaw(@NonNull3 Object envelope) {
            // Unchecked cast: the argument must be an Envelope carrying a ReportRequestConfig
            // payload, otherwise a ClassCastException is thrown here or when the payload is read.
            return buildResult((Envelope<ReportRequestConfig>) envelope);
        }

        @NonNull3
        public ReportRequest3 buildResult(@NonNull3 Envelope<ReportRequestConfig> envelope) {
            // The cast holds as long as the base build yields the object produced by create().
            ReportRequest3 request = (ReportRequest3) super.build(envelope);
            // The url is set from the payload's apiKey field.
            ReportRequest3.applyUrl(request, envelope.payload.apiKey);
            request.setLocation(config.getLocation());
            // The attempt count comes from the holder's request state, not from the payload.
            request.setAttempt(config.getRequestState().getAttempt());
            // Payload fields feed setters with differing names: trackingEnabled sets temporary,
            // debugMode sets verified, maxEvents sets sendType, retentionDays sets priority,
            // maxAgeDays sets maxRetries and batchSize sets lastUpdateTime.
            request.setTemporary(envelope.payload.trackingEnabled);
            request.setLocation(ValueUtils.firstNonNull(envelope.payload.location, request.getLocation()));
            request.setVerified(envelope.payload.debugMode);
            request.setSendType(envelope.payload.maxEvents);
            request.setPriority(envelope.payload.retentionDays);
            request.setMaxRetries(envelope.payload.maxAgeDays);
            request.setSkipSync(envelope.payload.collectingAppInfo);
            // Stores the payload's active flag together with the predicate; isLocationAllowed
            // needs both and throws a NullPointerException if this step never ran.
            request.setPermission(envelope.payload.active, permission);
            request.setLastUpdateTime(envelope.payload.batchSize);
            // Runs last, so priority, maxRetries and sendType from the report state replace the
            // payload values set above.
            applyParams(request, envelope.report, envelope.payload);
            return request;
        }

        @VisibleForTesting
        public void applyParams(@NonNull3 ReportRequest3 request,
                                @NonNull3 ReportState state,
                                @NonNull3 ReportRequestConfig params) {
            applyTargets(request, state, params);
            applyReportSettings(request, state);
            request.setSessionId(state.sessionId);
            // Tags are derived from the payload extras, the report state and the environment held
            // by the ServiceLocator singleton.
            request.setTags(errorTracker.buildTags(
                    params.extras,
                    state,
                    ServiceLocator.getInstance().getEnvironment()
            ));
        }

        public void applyTargets(@NonNull3 ReportRequest3 request, @NonNull3 ReportState state, @NonNull3 ReportRequestConfig params) {
            // If the state's apiKeys list contains the payload apiKey, the extended targets are
            // used; otherwise the ordinary targets are used.
            request.setTargets(
                    state.apiKeys.contains(params.apiKey) ? state.extendedTargets : state.targets
            );
        }

        public void applyReportSettings(ReportRequest3 request, ReportState state) {
            request.setPriority(state.reportSetup.priority);
            request.setMaxRetries(state.reportSetup.maxRetries);
            request.setFirstLaunch(state.reportSetup.firstLaunch);
            // With no time range, createTime and expireTime keep their earlier values, which are 0
            // on a request fresh from create().
            if (state.timeRange != null) {
                request.setCreateTime(state.timeRange.start);
                request.setExpireTime(state.timeRange.end);
            }
            request.setSendType(state.reportSetup.sendType);
        }

    }

    public static final class ReportRequestConfig extends BaseParams<CommonArguments.ReportRequestParams, ReportRequestConfig> {
        @Nullable2
        public final String apiKey;
        public final boolean trackingEnabled;
        @Nullable2
        public final Location location;
        public final boolean debugMode;
        public final int maxEvents;
        public final int retentionDays;
        public final int maxAgeDays;
        public final boolean collectingAppInfo;
        public final boolean active;
        @Nullable2
        public final Map<String, String> extras;
        public final int batchSize;

        /**
         * Arguments are positional. params.apiKey, appVersion and appBuildNumber become the three
         * base parts, while params.deviceId fills this class's apiKey field; merge and matches use
         * the same pairing.
         */
        public ReportRequestConfig(@NonNull3 CommonArguments.ReportRequestParams params) {
            this(
                    params.apiKey,
                    params.appVersion,
                    params.appBuildNumber,
                    params.deviceId,
                    params.locationTracking,
                    params.location,
                    params.statisticsEnabled,
                    params.sessionTimeout,
                    params.dispatchPeriod,
                    params.maxReportsCount,
                    params.logsEnabled,
                    params.sessionsAutoTracking,
                    params.customParams,
                    params.maxReportsInDatabase
            );
        }

        public ReportRequestConfig(@Nullable2 String firstPart,
                                   @Nullable2 String secondPart,
                                   @Nullable2 String thirdPart,
                                   @Nullable2 String apiKey,
                                   @Nullable2 Boolean locationTracking,
                                   @Nullable2 Location location,
                                   @Nullable2 Boolean statisticsEnabled,
                                   @Nullable2 Integer sessionTimeout,
                                   @Nullable2 Integer dispatchPeriod,
                                   @Nullable2 Integer maxReportsCount,
                                   @Nullable2 Boolean logsEnabled,
                                   @Nullable2 Boolean sessionsAutoTracking,
                                   @Nullable2 Map<String, String> customParams,
                                   @Nullable2 Integer maxReportsInDatabase) {
            super(firstPart, secondPart, thirdPart);
            this.apiKey = apiKey;

            // Missing flags take defaults: location tracking true, statistics false, logs false
            // and sessions auto tracking true.
            this.trackingEnabled = ValueUtils.objectOrDefault(locationTracking, true);
            this.location = location;

            this.debugMode = ValueUtils.objectOrDefault(statisticsEnabled, false);

            // The session timeout defaults to 10 and is raised to at least 10: 5 becomes 10, 30
            // stays 30 and null becomes 10.
            int maxEvents = ValueUtils.objectOrDefault(sessionTimeout, 10);
            maxEvents = Math.max(10, maxEvents);
            this.maxEvents = maxEvents;

            // The other numeric defaults are a dispatch period of 7, a max reports count of 90 and
            // a max reports in database of 1000.
            this.retentionDays = ValueUtils.objectOrDefault(dispatchPeriod, 7);
            this.maxAgeDays = ValueUtils.objectOrDefault(maxReportsCount, 90);
            this.collectingAppInfo = ValueUtils.objectOrDefault(logsEnabled, false);
            this.active = ValueUtils.objectOrDefault(sessionsAutoTracking, true);
            // Extras keep the given reference and may stay null.
            this.extras = customParams;
            this.batchSize = ValueUtils.objectOrDefault(maxReportsInDatabase, 1000);
        }

        // Compares two locations field by field, including API-dependent fields where available.
        public boolean isSameLocation(@Nullable2 Location locationA, @Nullable2 Location locationB) {
            // The same reference, including both being null, counts as equal.
            if (locationA == locationB) return true;

            if (locationA == null || locationB == null) return false;

            if (locationA.getTime() != locationB.getTime()) return false;

            // Elapsed realtime is compared only on API 17 and above.
            if (StringUtils.isApiAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                if (locationA.getElapsedRealtimeNanos() != locationB.getElapsedRealtimeNanos()) return false;
            }

            // Double.compare and Float.compare test exact values, so NaN equals NaN while 0.0 and
            // -0.0 differ.
            if (Double.compare(locationB.getLatitude(), locationA.getLatitude()) != 0) return false;
            if (Double.compare(locationB.getLongitude(), locationA.getLongitude()) != 0) return false;
            if (Double.compare(locationB.getAltitude(), locationA.getAltitude()) != 0) return false;
            if (Float.compare(locationB.getSpeed(), locationA.getSpeed()) != 0) return false;
            if (Float.compare(locationB.getBearing(), locationA.getBearing()) != 0) return false;
            if (Float.compare(locationB.getAccuracy(), locationA.getAccuracy()) != 0) return false;

            // These accuracy getters exist only from API 26, so older devices skip them.
            if (StringUtils.isApiAtLeast(Build.VERSION_CODES.O)) {
                if (Float.compare(locationB.getVerticalAccuracyMeters(), locationA.getVerticalAccuracyMeters()) != 0)
                    return false;
                if (Float.compare(locationB.getSpeedAccuracyMetersPerSecond(), locationA.getSpeedAccuracyMetersPerSecond()) != 0)
                    return false;
                if (Float.compare(locationB.getBearingAccuracyDegrees(), locationA.getBearingAccuracyDegrees()) != 0)
                    return false;
            }

            // Provider names are compared null-safely: two nulls match, one null does not.
            if (locationA.getProvider() != null ? !locationA.getProvider().equals(locationB.getProvider()) : locationB.getProvider() != null)
                return false;

            return locationA.getExtras() != null ? locationA.getExtras().equals(locationB.getExtras()) : locationB.getExtras() == null;
        }

        @NonNull3
        @Override
        public ReportRequestConfig merge(@NonNull3 CommonArguments.ReportRequestParams state) {
            // Each incoming non-null value wins over the stored one, and the stored primitives are
            // boxed so that firstNonNull can fall back to them. Because the result goes through
            // the constructor, the floor is applied again: an incoming session timeout of 3 ends
            // up as 10.
            return new ReportRequestConfig(
                    ValueUtils.firstNonNull(state.apiKey, firstPart),
                    ValueUtils.firstNonNull(state.appVersion, secondPart),
                    ValueUtils.firstNonNull(state.appBuildNumber, thirdPart),
                    ValueUtils.firstNonNull(state.deviceId, apiKey),
                    ValueUtils.firstNonNull(state.locationTracking, Boolean.valueOf(trackingEnabled)),
                    ValueUtils.firstNonNull(state.location, location),
                    ValueUtils.firstNonNull(state.statisticsEnabled, Boolean.valueOf(debugMode)),
                    ValueUtils.firstNonNull(state.sessionTimeout, Integer.valueOf(maxEvents)),
                    ValueUtils.firstNonNull(state.dispatchPeriod, Integer.valueOf(retentionDays)),
                    ValueUtils.firstNonNull(state.maxReportsCount, Integer.valueOf(maxAgeDays)),
                    ValueUtils.firstNonNull(state.logsEnabled, Boolean.valueOf(collectingAppInfo)),
                    ValueUtils.firstNonNull(state.sessionsAutoTracking, Boolean.valueOf(active)),
                    ValueUtils.firstNonNull(state.customParams, extras),
                    ValueUtils.firstNonNull(state.maxReportsInDatabase, Integer.valueOf(batchSize))
            );
        }

        @Override
        public boolean matches(@NonNull3 CommonArguments.ReportRequestParams state) {
            // A null parameter matches anything; a non-null parameter must equal the stored value.
            if (state.apiKey != null && !state.apiKey.equals(firstPart)) {
                return false;
            }
            if (state.appVersion != null && !state.appVersion.equals(secondPart)) {
                return false;
            }
            if (state.appBuildNumber != null && !state.appBuildNumber.equals(thirdPart)) {
                return false;
            }
            // The null check must come first, because comparing the primitive with a Boolean or
            // Integer unboxes it.
            if (state.locationTracking != null && this.trackingEnabled != state.locationTracking) {
                return false;
            }
            if (state.statisticsEnabled != null && this.debugMode != state.statisticsEnabled) {
                return false;
            }
            // maxEvents is never below 10, so a session timeout under 10 never matches.
            if (state.sessionTimeout != null && this.maxEvents != state.sessionTimeout) {
                return false;
            }
            if (state.dispatchPeriod != null && this.retentionDays != state.dispatchPeriod) {
                return false;
            }
            if (state.maxReportsCount != null && this.maxAgeDays != state.maxReportsCount) {
                return false;
            }
            if (state.logsEnabled != null && this.collectingAppInfo != state.logsEnabled) {
                return false;
            }
            if (state.sessionsAutoTracking != null && this.active != state.sessionsAutoTracking) {
                return false;
            }
            // deviceId is checked against the apiKey field, following the constructor's pairing; a
            // stored null fails any non-null deviceId.
            if (state.deviceId != null && (this.apiKey == null || !this.apiKey.equals(state.deviceId))) {
                return false;
            }
            if (state.customParams != null && (this.extras == null || !this.extras.equals(state.customParams))) {
                return false;
            }
            if (state.maxReportsInDatabase != null && this.batchSize != state.maxReportsInDatabase) {
                return false;
            }
            // A location given in the parameters must match field by field through isSameLocation.
            return state.location == null || this.isSameLocation(this.location, state.location);
        }

    }

    private String url;
    private boolean firstLaunch;
    private String sessionId;
    private List<String> targets;
    @Nullable2
    private List<String> tags;
    private long createTime;
    private long expireTime;
    private int sendType;
    private int attempt;
    private boolean tracking;
    private boolean silent;
    private boolean temporary;
    private Location location;
    private long lastUpdateTime;
    private int maxRetries;
    private int priority;
    private boolean verified;
    private Boolean locationPermission;
    private PermissionPredicate permissionChecker;
    private boolean passive;
    private boolean forced;
    /**
     * Answers isReady; it is fixed at construction.
     */
    @NonNull3
    private final EnabledChecker enabledChecker;

    @VisibleForTesting
    public ReportRequest3(@NonNull3 EnabledChecker checker) {
        this.enabledChecker = checker;
    }

    /**
     * Static entry point that lets the factory set the url through the private setter.
     */
    public static void applyUrl(ReportRequest3 request, String url) {
        request.setUrl(url);
    }

    private void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public int getAttempt() {
        return this.attempt;
    }

    @Nullable2
    public List<String> getTags() {
        return tags;
    }

    public boolean isForced() {
        return this.forced;
    }

    @NonNull3
    public String getSessionId() {
        // A missing session id reads as an empty string, never null.
        return ValueUtils.objectOrDefault(sessionId, "");
    }

    public boolean isLocationAllowed() {
        // Passes the stored payload flag to the predicate; PermissionCheck treats a null flag as
        // allowed.
        return this.permissionChecker.isAllowed(this.locationPermission);
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public Location getLocation() {
        return this.location;
    }

    public int getPriority() {
        return priority;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public List<String> getTargets() {
        return this.targets;
    }

    public int getSendType() {
        return this.sendType;
    }

    public boolean isTracking() {
        return this.tracking;
    }

    public boolean isPassive() {
        return this.passive;
    }

    public boolean isSilent() {
        return this.silent;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public boolean isTemporary() {
        return this.temporary;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isEligible() {
        // True only when the base isChanged holds, the targets are non-empty as judged by
        // StringUtils.isEmpty, and forced is set. forced starts false and changes only through
        // setForced.
        return isChanged()
                && !StringUtils.isEmpty(this.getTargets())
                && this.isForced();
    }

    public void setTargets(List<String> targets) {
        this.targets = targets;
    }

    public boolean isReady() {
        // Asks the checker supplied at construction on every call, so the answer can change over
        // time.
        return enabledChecker.isEnabled();
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    // The value is accepted but not stored.
    public void setSkipSync(boolean shouldSkipSyncToEventLog) {
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setTags(@NonNull3 List<String> tags) {
        this.tags = tags;
    }

    public void setPermission(@Nullable2 Boolean allowed, @NonNull3 PermissionPredicate checker) {
        this.locationPermission = allowed;
        this.permissionChecker = checker;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public interface EnabledChecker {
        boolean isEnabled();
    }

    public interface PermissionPredicate {
        /**
         * A null argument means the config gave no value.
         */
        boolean isAllowed(@Nullable2 Boolean allowedByConfig);
    }

    public static abstract class PermissionCheck implements PermissionPredicate {

        @NonNull3
        public final ReportStorage storage;

        public PermissionCheck(@NonNull3 ReportStorage storage) {
            this.storage = storage;
        }

        @Override
        public boolean isAllowed(@Nullable2 Boolean allowedByConfig) {
            // A null setting counts as allowed.
            final boolean allowed = ValueUtils.objectOrDefault(allowedByConfig, true);
            return allowed;
        }
    }

}
