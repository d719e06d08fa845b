/*
 * Process-wide receiver for screen-on, screen-off and user-present broadcasts: listeners are kept
 * in a weak map, the receiver registers itself with the application context when the first
 * listener is added and unregisters when the last is removed. Each broadcast updates the last seen
 * screen state and is passed on to every listener. isUserInteractive combines PowerManager state
 * with the keyguard, or with the last screen state when no KeyguardManager is available.
 */
package com.yandex.mobile.ads.impl;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.NonNull3;

import java.util.WeakHashMap;

public class ScreenStateReceiver extends BroadcastReceiver {

    public interface ScreenStateListener {
        void onScreenStateChanged(@NonNull3 final Intent intent);
    }

    public enum ScreenState {
        SCREEN_ON, SCREEN_OFF, USER_PRESENT
    }

    private static final Object instanceLock = new Object();
    /**
     * Volatile with a double check under instanceLock so only one instance is ever built, even
     * when threads race.
     */
    private static volatile ScreenStateReceiver instance;

    /**
     * Weak keys let a listener that was never removed be dropped once nothing else refers to it;
     * values are always null.
     */
    private WeakHashMap<ScreenStateListener, Object> listeners =
            new WeakHashMap<ScreenStateListener, Object>();

    /**
     * Stays USER_PRESENT until the first broadcast arrives, so isLocked's fallback reads unlocked
     * before then.
     */
    private ScreenState screenState = ScreenState.USER_PRESENT;

    private boolean receiverRegistered = false;

    /**
     * Singleton
     */
    private ScreenStateReceiver() { }

    public static ScreenStateReceiver getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ScreenStateReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * A null context leaves everything untouched; any failure while registering removes the
     * listener again, which may also unregister the receiver.
     */
    public synchronized void addListener(final ScreenStateListener listener, final Context context) {
        if (context != null) {
            try {
                this.listeners.put(listener, null);

                if (!receiverRegistered) {
                    final Context appContext = context.getApplicationContext();
                    final IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_SCREEN_ON);
                    filter.addAction(Intent.ACTION_SCREEN_OFF);
                    filter.addAction(Intent.ACTION_USER_PRESENT);
                    appContext.registerReceiver(this, filter);

                    receiverRegistered = true;
                }
            } catch (Exception e) {
                removeListener(listener, context);
            }
        }
    }

    /**
     * Unregisters only when the removal leaves no listeners; if unregistering throws,
     * receiverRegistered stays true.
     */
    public synchronized void removeListener(final ScreenStateListener listener, final Context context) {
        if (context != null) {
            this.listeners.remove(listener);

            try {
                if (receiverRegistered && this.listeners.isEmpty()) {
                    context.getApplicationContext().unregisterReceiver(this);
                    receiverRegistered = false;
                }
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    /**
     * Without a KeyguardManager, locked means the last broadcast was SCREEN_OFF.
     */
    private synchronized boolean isLocked(final Context context) {
        boolean locked;
        final KeyguardManager keyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            locked = keyguardManager.isKeyguardLocked();
        } else {
            locked = (screenState == ScreenState.SCREEN_OFF);
        }

        return locked;
    }

    public boolean isUserInteractive(final Context context) {
        synchronized (this) {
            boolean isInteractive;
            synchronized (this) {
                final PowerManager powerManager =
                        (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // isInteractive is used from API level 20 (KITKAT_WATCH) and isScreenOn before it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    isInteractive = powerManager.isInteractive();
                } else {
                    isInteractive = powerManager.isScreenOn();
                }
            }
            final AdConfig2 adConfig = AdLifecycleManager.getInstance().getAdConfig(context);
            // When the ad config is skippable, a locked but interactive screen still counts;
            // otherwise the keyguard must also be unlocked.
            if (adConfig != null && adConfig.isSkippable()) {
                return isInteractive;
            } else {
                return isInteractive && !(isLocked(context));
            }
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Listeners are called while this receiver's monitor is held, so they run under the same
        // lock as addListener and removeListener.
        synchronized (this) {
            if (intent != null) {
                intent.getAction();
                final String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    screenState = ScreenState.SCREEN_OFF;
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    screenState = ScreenState.USER_PRESENT;
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    screenState = ScreenState.SCREEN_ON;
                }

                synchronized (this) {
                    for (final ScreenStateListener listener : listeners.keySet()) {
                        listener.onScreenStateChanged(intent);
                    }
                }
            }
        }
    }
}
