/*
 * Picks, once at class load, which Delay to use: the DefaultExecutor one unless the
 * kotlinx.coroutines.main.delay system property enables the main dispatcher, and then only if that
 * dispatcher passes the MainDispatchersKt check and implements Delay.
 */
package com;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class MainDispatcherHolder {
    public static final boolean useMainDelay = SystemPropsKt.ˆ("kotlinx.coroutines.main.delay", false);
    /**
     * Static fields initialise in textual order, so useMainDelay must stay above this line;
     * swapped, initMainDispatcher would read it as false.
     */
    public static final Delay mainDispatcher = initMainDispatcher();

    public static final Delay getMainDispatcher() {
        return mainDispatcher;
    }

    public static final Delay initMainDispatcher() {
        if (!useMainDelay) {
            return DefaultExecutor.ﹳ;
        }
        MainCoroutineDispatcher dispatcher = Dispatchers.ʽ();
        if (!MainDispatchersKt.ʽ(dispatcher) && dispatcher instanceof Delay) {
            return (Delay) dispatcher;
        }
        return DefaultExecutor.ﹳ;
    }
}
