/*
 * Tracks battery level and plug state from battery Intents and tells listeners when the plug state
 * changes. The constructor registers a callback through Registrar and builds the first state from
 * the Intent it returns. Each later Intent replaces the volatile state, and a plug-state change
 * reaches listeners through the TaskExecutor rather than on the callback's thread. Readers take a
 * local copy of the state and need no lock, while the instance monitor guards the listener list.
 */
package com.yandex.metrica.impl.core;

import android.content.Intent;
import android.os.BatteryManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatteryMonitor {

    public interface PlugStateListener {
        void onStateChanged(@NonNull BatteryState.PlugState plugState);
    }

    /**
     * Touched only inside synchronized methods, so adding and notifying never overlap.
     */
    private final List<PlugStateListener> listeners = new ArrayList<PlugStateListener>();
    @NonNull
    private final TaskExecutor executor;

    private final IntentCallback<Intent> intentCallback = new IntentCallback<Intent>() {
        @Override
        public void onReceive(@Nullable Intent intent) {
            BatteryState previous = currentState;
            // With no previous state the old value is null, which never equals a built plug state,
            // so listeners are notified.
            BatteryState.PlugState oldPlugState = previous == null ? null : previous.plugState;
            final BatteryState current = buildState(intent);
            // The new state is published before the notification is queued, so a listener that
            // calls getPlugState sees the new value.
            currentState = current;
            if (oldPlugState != current.plugState) {
                executor.execute(new SafeRunnable() {
                    @Override
                    public void run() throws Exception {
                        notifyListeners(current.plugState);
                    }
                });
            }
        }
    };

    @Nullable
    private volatile BatteryState currentState;

    public static final BatteryState.PlugState DEFAULT_STATE = BatteryState.PlugState.UNKNOWN;

    public BatteryMonitor(@NonNull TaskExecutor executor, @NonNull Registrar registrar) {
        this.executor = executor;
        // The Intent returned at registration, possibly null, gives the initial state; a null
        // Intent yields UNKNOWN and no level.
        Intent intent = registrar.register(intentCallback);
        currentState = buildState(intent);
    }

    @NonNull
    public BatteryState.PlugState getPlugState() {
        BatteryState current = currentState;
        return current == null ? BatteryState.PlugState.UNKNOWN : current.plugState;
    }

    @Nullable
    public Integer getLevel() {
        BatteryState current = currentState;
        return current == null ? null : current.level;
    }

    public synchronized void addListener(@NonNull PlugStateListener listener) {
        listeners.add(listener);
        // The new listener gets the current plug state at once, on the caller's thread and while
        // this monitor is held.
        listener.onStateChanged(getPlugState());
    }

    private synchronized void notifyListeners(@NonNull BatteryState.PlugState plugState) {
        Iterator<PlugStateListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            PlugStateListener listener = iterator.next();
            listener.onStateChanged(plugState);
        }
    }

    @NonNull
    private BatteryState buildState(@Nullable Intent intent) {
        Integer level = null;
        BatteryState.PlugState plugState = BatteryMonitor.DEFAULT_STATE;

        if (intent != null) {
            level = parseLevel(intent);
            plugState = parsePlugState(intent);
        }

        return new BatteryState(level, plugState);
    }


    @Nullable
    private Integer parseLevel(@NonNull Intent intent) {
        int rawLevel = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        // The level is a whole percentage from integer division: raw 45 with scale 50 gives 90,
        // and raw 1 with scale 3 gives 33. A missing extra, or a raw level of 0, gives null.
        if (rawLevel > 0 && scale > 0) {
            return rawLevel * 100 / scale;
        }
        return null;
    }

    @NonNull
    private BatteryState.PlugState parsePlugState(@NonNull Intent intent) {

        // A missing plugged extra reads as -1 and falls to NONE, so UNKNOWN comes only from a null
        // Intent.
        int rawPlugState = intent.getIntExtra("plugged", -1);

        BatteryState.PlugState plugState;
        switch (rawPlugState) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugState = BatteryState.PlugState.AC;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugState = BatteryState.PlugState.USB;
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                plugState = BatteryState.PlugState.WIRELESS;
                break;
            default:
                plugState = BatteryState.PlugState.NONE;
        }

        return plugState;
    }

    public static class BatteryState {

        public enum PlugState {
            UNKNOWN(-1),
            NONE(0),
            USB(1),
            WIRELESS(2),
            AC(3);


            private final int value;

            PlugState(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            /**
             * Null or an unmatched number maps to UNKNOWN.
             */
            public static PlugState fromValue(Integer value) {
                if (value != null) {
                    for (PlugState state : PlugState.values()) {
                        if (state.getValue() == value) {
                            return state;
                        }
                    }
                }
                return UNKNOWN;
            }
        }

        @Nullable
        public final Integer level;

        @NonNull
        public final PlugState plugState;

        public BatteryState(@Nullable Integer level, @NonNull PlugState plugState) {
            this.level = level;
            this.plugState = plugState;
        }
    }
}
