/*
 * Gives access to the core, the task executor, the handler and the event dispatcher, and
 * initializes them with a config and service callbacks.
 */
package com.yandex.metrica.impl.core;

import android.os.Handler;

import com.NonNull3;
import com.yandex.metrica.MetricaInternalConfig;

public interface ServiceContainer {
    @NonNull3
    MetricaCore getCore();

    void initialize(@NonNull3 MetricaInternalConfig config, @NonNull3 ServiceCallbacks serviceCallbacks);

    @NonNull3
    TaskExecutor getExecutor();

    @NonNull3
    Handler getHandler();

    @NonNull3
    EventDispatcher getDispatcher();
}
