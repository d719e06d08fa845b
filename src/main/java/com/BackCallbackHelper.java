/*
 * Bridges a Kotlin no-argument function to the platform back-invocation API. createBackCallback
 * wraps the function, and the register and unregister methods attach or detach that callback on
 * the dispatcher found from a view. The same callback object has to be passed to both calls for
 * removal to match.
 */
package com;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;
import kotlin.jvm.functions.Function0;

public final class BackCallbackHelper {
    public static final BackCallbackHelper INSTANCE = new BackCallbackHelper();

    public static final void invokeBackAction(Function0 backAction) {
        // A null action turns the back event into a no-op instead of throwing.
        if (backAction != null) {
            backAction.invoke();
        }
    }

    public static final OnBackInvokedCallback createBackCallback(Function0 backAction) {
        return () -> invokeBackAction(backAction);
    }

    public static final void registerBackCallback(View view, Object callback) {
        // The callback is typed Object, so anything that is not an OnBackInvokedCallback is
        // silently ignored.
        if (callback instanceof OnBackInvokedCallback) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            // When no dispatcher is found from the view, nothing is registered and no error is
            // raised.
            if (dispatcher != null) {
                // The overlay priority makes this callback run before default-priority ones.
                dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, (OnBackInvokedCallback) callback);
            }
        }
    }

    public static final void unregisterBackCallback(View view, Object callback) {
        if (callback instanceof OnBackInvokedCallback) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
            }
        }
    }
}
