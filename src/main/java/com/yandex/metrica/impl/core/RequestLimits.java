/*
 * Bundles four HashedLimit values, for events, sessions, pages and logs. Each pairs a limit from
 * LimitConfig with the hashCode of the matching LimitSettings field. Instances are built directly
 * or through Factory, and the getters only return the stored limits.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

class RequestLimits {
    @NonNull3
    private final HashedLimit eventLimit;
    @NonNull3
    private final HashedLimit logLimit;
    @NonNull3
    private final HashedLimit pageLimit;
    @NonNull3
    private final HashedLimit sessionLimit;

    public RequestLimits(@NonNull3 LimitConfig limitConfig,@NonNull3 LimitSettings settings) {
        // The arguments go in the order event, session, page, log to match the four-argument
        // constructor; all four share one type, so swapping two would mix up limits without any
        // error.
        this(new HashedLimit(limitConfig.eventLimit(), hashOrZero(settings.eventSetting)), new HashedLimit(limitConfig.sessionLimit(), hashOrZero(settings.sessionSetting)), new HashedLimit(limitConfig.pageLimit(), hashOrZero(settings.pageSetting)), new HashedLimit(limitConfig.logLimit(), hashOrZero(settings.logSetting)));
    }

    /**
     * A missing setting hashes to 0 instead of throwing, so null fields in LimitSettings are
     * allowed.
     */
    private static int hashOrZero(@Nullable2 Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    @NonNull3
    public HashedLimit getLogLimit() {
        return this.logLimit;
    }

    @NonNull3
    public HashedLimit getSessionLimit() {
        return this.sessionLimit;
    }

    @NonNull3
    public HashedLimit getEventLimit() {
        return this.eventLimit;
    }

    @NonNull3
    public HashedLimit getPageLimit() {
        return this.pageLimit;
    }

    @VisibleForTesting
    public RequestLimits(@NonNull3 HashedLimit eventLimit,@NonNull3 HashedLimit sessionLimit,@NonNull3 HashedLimit pageLimit,@NonNull3 HashedLimit logLimit) {
        this.eventLimit = eventLimit;
        this.sessionLimit = sessionLimit;
        this.pageLimit = pageLimit;
        this.logLimit = logLimit;
    }

    public static class Factory {

        @NonNull3
        public RequestLimits create(@NonNull3 LimitConfig limitConfig,@NonNull3 LimitSettings settings) {
            return new RequestLimits(limitConfig,settings);
        }

    }
}
