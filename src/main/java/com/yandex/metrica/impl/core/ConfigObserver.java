/*
 * Keeps the active ConfigSnapshot in step with the device's plug and connectivity state. Rules
 * come first from the stored ReportState and later from updateConfig. Each battery or network
 * change, and each refreshNow call, re-runs the rule match. Only a changed result is stored and
 * sent to the weakly held listeners. Change events arrive only after startObserving, and
 * registering triggers an immediate refresh because BatteryMonitor.addListener reports the current
 * state at once.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.u2beu5d9;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConfigObserver implements BatteryMonitor.PlugStateListener, ConnectivityMonitor.ConnectivityListener {

    @NonNull
    private final BatteryMonitor batteryMonitor;
    @NonNull
    private final ConfigStorage storage;
    @NonNull
    private final ConnectivityMonitor connectivityMonitor;
    /**
     * Null until the first resolve, and again whenever no rule matches the current states.
     */
    @Nullable
    private volatile ConfigSnapshot currentConfig;
    /**
     * Held weakly, so this set does not keep listeners alive; cleared references stay in the set
     * and are skipped when notifying.
     */
    @NonNull
    private final Set<WeakReference<ResultListener>> listeners = new HashSet<WeakReference<ResultListener>>();
    /**
     * Guards only startObserving; the other mutating methods synchronize on the instance instead.
     */
    private final Object lock = new Object();
    @NonNull
    private List<ConfigRule> configRules;

    public ConfigObserver(@NonNull Context context) {
        this(
                ServiceLocator.getInstance().getBatteryMonitor(),
                ConfigStorage.of(context),
                ProviderFactory.StorageBuilder.forClass(ReportState.class).build(context),
                ServiceLocator.getInstance().getConnectivityMonitor()
        );
    }

    @VisibleForTesting
    public ConfigObserver(
            @NonNull BatteryMonitor batteryMonitor,
            @NonNull ConfigStorage storage,
            @NonNull StateProvider<ReportState> initialStorage,
            @NonNull ConnectivityMonitor connectivityMonitor
    ) {
        this.batteryMonitor = batteryMonitor;
        this.storage = storage;
        this.connectivityMonitor = connectivityMonitor;
        configRules = initialStorage.get().rules;
    }


    @u2beu5d9
    public synchronized void addListener(@NonNull ResultListener listener) {
        listeners.add(new WeakReference<ResultListener>(listener));
    }

    public void startObserving() {
        synchronized (lock) {
            batteryMonitor.addListener(this);
            connectivityMonitor.addListener(this);
        }
    }

    @Override
    public synchronized void onStateChanged(@NonNull BatteryMonitor.BatteryState.PlugState state) {
        refreshConfig();
    }

    @Override
    public synchronized void onStateChanged(@NonNull ConnectivityMonitor.ConnectivityState state) {
        refreshConfig();
    }

    public synchronized void refreshNow() {
        refreshConfig();
    }

    @u2beu5d9
    public synchronized void updateConfig(@NonNull ReportState reportState) {
        configRules = reportState.rules;
        // Resolves with the new rules before storing, so the stored snapshot belongs to this
        // report state; listeners are notified even if the snapshot is unchanged.
        currentConfig = resolveConfig();
        storage.store(reportState, currentConfig);
        notifyListeners(currentConfig);
    }

    /**
     * Returns the config of the first rule matching the current plug and connectivity states.
     */
    @Nullable
    private ConfigSnapshot resolveConfig() {
        ConnectivityMonitor.ConnectivityState currentNetworkState = connectivityMonitor.getState();
        BatteryMonitor.BatteryState.PlugState currentBatteryState = batteryMonitor.getPlugState();
        // First match wins, so rule order sets priority; a rule applies only when both its
        // plug-state set and its connectivity set contain the current value.
        for (ConfigRule rule : configRules) {
            if (rule.condition.plugStates.contains(currentBatteryState) &&
                    rule.condition.connectivityStates.contains(currentNetworkState)) {
                return rule.config;
            }
        }
        return null;
    }

    @u2beu5d9
    private void refreshConfig() {
        ConfigSnapshot newConfig  = resolveConfig();

        // Nothing is stored or sent when the resolved snapshot equals the current one, for example
        // when the plug state moves from AC to USB but the same rule still matches.
        if (!CollectionUtils.areEqual(currentConfig, newConfig)) {
            storage.store(newConfig);
            currentConfig = newConfig;
            notifyListeners(currentConfig);
        }
    }

    private void notifyListeners(@Nullable ConfigSnapshot config) {
        for (WeakReference<ResultListener> listener : listeners) {
            ResultListener resultListener = listener.get();
            if (resultListener != null) {
                resultListener.onConfigChanged(config);
            }
        }
    }

}
