/*
 * Keeps one StartupUnit per identifier key and passes startup results on to the listeners
 * registered under that key. getOrCreateReporter builds a unit the first time a key is requested
 * and hands it the shared observer. Each unit reports back through that observer, which looks up
 * the listeners for its key and calls them. The reporters map also serves as the lock for all
 * three maps, and the single instance is reached through getInstance.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ReporterHub {

    private final MultiMap<String, StartupStateListener> listeners = new MultiMap<String, StartupStateListener>();
    private final HashMap<String, StartupUnit> reporters = new HashMap<String, StartupUnit>();

    private final HashMap<String, StartupState> latestConfig = new HashMap<String, StartupState>();

    /**
     * Shared by every created unit; it copies the key's listeners while holding the lock and calls
     * them after releasing it, so a listener runs outside the lock and may register or call back
     * into the hub.
     */
    private final StartupObserver observer = new StartupObserver() {
        @Override
        public void onStartupStateChanged(@NonNull3 String str, @NonNull3 StartupState state) {
            List<StartupStateListener> list = null;
            synchronized (reporters) {
                // Stored under its key for addListener, which replays it to listeners of that key
                // that register later.
                latestConfig.put(str, state);
                list = listenersFor(str);
            }
            for (StartupStateListener listener : list) {
                listener.onStartupStateChanged(state);
            }
        }

        @Override
        public void onStartupError(@NonNull3 String str, @NonNull3 StartupError error, @Nullable2 StartupState state) {
            List<StartupStateListener> list = null;
            synchronized (reporters) {
                list = listenersFor(str);
            }

            for (StartupStateListener listener : list) {
                listener.onStartupError(error, state);
            }
        }

       @NonNull3
        public List<StartupStateListener> listenersFor(@NonNull3 String str) {
            // A key with no listeners yields an empty list rather than null, so callers can loop
            // without a check.
            Collection<StartupStateListener> found = listeners.get(str);
            if (found == null) {
                return new ArrayList<StartupStateListener>();
            } else {
                return new ArrayList<StartupStateListener>(found);
            }
        }
    };

    public StartupUnit getOrCreateReporter(@NonNull3 Context ctx, @NonNull3 IdentifierProvider identifierProvider, @NonNull3 StartupRequestConfig.SessionInfo sessionInfo) {
        // Stays true when the key already had a unit, and only then is the new session info pushed
        // into it, because a newly created unit already got it through its constructor.
        boolean existent = true;
        StartupUnit reporter;
        synchronized (reporters) {
            reporter = reporters.get(identifierProvider.getKey());
            if (reporter == null) {
                reporter = createReporter(ctx,identifierProvider,sessionInfo);
                reporters.put(identifierProvider.getKey(), reporter);
                existent = false;
            }
        }

        if (existent) {
            reporter.updateSessionInfo(sessionInfo);
        }
        return reporter;
    }

    public void addListener(@NonNull3 IdentifierProvider identifierProvider, @NonNull3 StartupStateListener listener) {
        synchronized (reporters) {
            listeners.put(identifierProvider.getKey(), listener);
            // A listener added after a state has arrived for its key gets that key's last state at
            // once, still inside the lock.
            StartupState state = this.latestConfig.get(identifierProvider.getKey());
            if (state != null) {
                listener.onStartupStateChanged(state);
            }
        }
    }

    @VisibleForTesting
    public StartupUnit createReporter(@NonNull3 Context ctx, @NonNull3 IdentifierProvider identifierProvider, @NonNull3 StartupRequestConfig.SessionInfo sessionInfo) {
        return new StartupUnit(ctx, identifierProvider.getKey(),sessionInfo,observer);
    }

    public static final ReporterHub getInstance() {
        return SingletonHolder.instance;
    }

    public static final class SingletonHolder {
        public static final ReporterHub instance = new ReporterHub();
    }

}
