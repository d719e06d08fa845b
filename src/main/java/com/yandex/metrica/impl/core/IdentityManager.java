/*
 * Keeps one identity result for listeners, chosen by a persisted state machine that combines an
 * identity saved as a string in storage with one delivered through updateIdentity. The constructor
 * restores both identities and the state from PreferenceStorage and builds currentResult;
 * updateIdentity is honoured only while the state is EMPTY or RECEIVER, saves the new identity,
 * moves the state and pushes the result to every listener. Listeners are also told the current
 * result when added, and are called only when a result with a non-null identity exists. Mutating
 * methods lock the instance, while getResult reads the volatile field without the lock.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.WorkerThread;
import com.NonNull3;
import com.Nullable2;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class IdentityManager {

    /**
     * A HashSet, so adding a listener that is equal to one already present registers it once.
     */
    private final Set<IdentityObserver> listeners = new HashSet<>();

    @NonNull3
    private final PreferenceStorage storage;

    @Nullable2
    private IdentityInfo cachedIdentity;

    @Nullable2
    private IdentityInfo servicesIdentity;

    private IdentityState state;

    @Nullable2
    private volatile IdentityResult currentResult;

    public enum IdentityState {
        EMPTY,
        RECEIVER,
        WAIT_FOR_RECEIVER_ONLY,
        HAS_FROM_SERVICES,
        HAS_FROM_RECEIVER_ONLY
    }

    /**
     * States in which updateIdentity ignores further identities; only EMPTY and RECEIVER lie
     * outside this set.
     */
    private static final EnumSet<IdentityState> validStates =
        EnumSet.of(
            IdentityState.HAS_FROM_SERVICES,
            IdentityState.HAS_FROM_RECEIVER_ONLY,
            IdentityState.WAIT_FOR_RECEIVER_ONLY
        );

    @WorkerThread
    public IdentityManager() {
        this(ServiceLocator.getInstance().getPreferenceStorage());
    }

    public synchronized void addListener(@NonNull3 IdentityObserver listener) {
        listeners.add(listener);
        // A newly added listener immediately receives the current result when one with an identity
        // exists.
        notifyListener(currentResult, listener);
    }

    @Nullable2
    public IdentityResult getResult() {
        return currentResult;
    }

    public interface IdentityListener {
        void onChanged(@NonNull3 IdentityInfo identity, @NonNull3 ChannelType source);
    }

    @VisibleForTesting
    public IdentityManager(@NonNull3 PreferenceStorage storage) {
        this.storage = storage;

        String receiverIdentity = storage.getIdentityString();
        if (!TextUtils.isEmpty(receiverIdentity)) {
            // The stored string gets zero timestamps and source GP, and is only used for the
            // HAS_FROM_RECEIVER_ONLY result.
            cachedIdentity = new IdentityInfo(receiverIdentity, 0L, 0L, IdentityInfo.Source.GP);
        }

        servicesIdentity = storage.getServicesIdentity();
        // The state is persisted as its ordinal, defaulting to EMPTY, and is looked up by index in
        // values(), so reordering IdentityState changes what stored values mean.
        int ordinal = storage.getInt(IdentityState.EMPTY.ordinal());
        IdentityState[] states = IdentityState.values();
        state = states[ordinal];

        currentResult = buildResult();
    }

    public synchronized void updateIdentity(@Nullable2 IdentityInfo identity) {
        // Example: from EMPTY, a null identity moves to WAIT_FOR_RECEIVER_ONLY and a non-null one
        // to HAS_FROM_SERVICES; both targets are in validStates, so later calls do nothing. The
        // identity is stored even when null.
        if (!validStates.contains(state)) {
            servicesIdentity = identity;
            storage.putServicesIdentity(identity).commit();
            setState(calculateState(identity));
            // Listeners are notified even when the state did not change; notifyListener filters
            // out empty results.
            notifyListeners(currentResult);
        }
    }

    private IdentityState calculateState(@Nullable2 IdentityInfo identity) {
        switch (state) {
            case EMPTY:
                return identity == null ? IdentityState.WAIT_FOR_RECEIVER_ONLY : IdentityState.HAS_FROM_SERVICES;
            case WAIT_FOR_RECEIVER_ONLY:
                return state;
            case RECEIVER:
                return identity == null ? IdentityState.HAS_FROM_RECEIVER_ONLY : IdentityState.HAS_FROM_SERVICES;
            case HAS_FROM_SERVICES:
                return state;
            case HAS_FROM_RECEIVER_ONLY:
                return state;
        }

        return null;
    }

    private void setState(@NonNull3 IdentityState state) {
        // Storage is written and the result rebuilt only on a real change of state.
        if (state != this.state) {
            this.state = state;
            storage.putInt(state.ordinal()).commit();
            currentResult = buildResult();
        }
    }

    @Nullable2
    private IdentityResult buildResult() {
        switch (state) {
            case EMPTY:
                return null;
            case RECEIVER:
                return null;
            case WAIT_FOR_RECEIVER_ONLY:
                return null;
            case HAS_FROM_SERVICES:
                // HAS_FROM_SERVICES with no services identity still yields no result.
                if (servicesIdentity == null) {
                    return null;
                }
                return new IdentityResult(
                    servicesIdentity,
                    resolveSource(servicesIdentity)
                );
            case HAS_FROM_RECEIVER_ONLY:
                return new IdentityResult(cachedIdentity, ChannelType.BROADCAST);
            default:
                return null;
        }
    }

    @NonNull3
    private ChannelType resolveSource(@NonNull3 IdentityInfo identity) {
        // GP and any unlisted source map to GPL; HMS maps to the HMS content-provider channel.
        switch (identity.source) {
            case GP:
                return ChannelType.GPL;
            case HMS:
                return ChannelType.HMS_CONTENT_PROVIDER;
            default:
                return ChannelType.GPL;
        }
    }

    private synchronized void notifyListeners(@Nullable2 IdentityResult identity) {
        for (IdentityObserver listener : listeners) {
            notifyListener(identity, listener);
        }
    }

    private void notifyListener(@Nullable2 IdentityResult identity, @NonNull3 IdentityObserver listener) {
        if (identity != null && identity.identity != null) {
            listener.onChanged(identity.identity, identity.channelType);
        }
    }
}
