/*
 * Holds the executor, handler and other executor taken from a ProviderConfig and hands them out as
 * a ServiceContainer. initialize does nothing, and getCore and getDispatcher build a new object on
 * every call, so callers get no shared Core or Dispatcher from here.
 */
package com.yandex.metrica.impl.core;

import android.os.Handler;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

public class PrimaryComponentImpl implements ServiceContainer {
    @NonNull3
    private final Handler handler;
    @NonNull3
    private final Executor executor;
    @NonNull3
    private final Executor otherExecutor;

    public PrimaryComponentImpl(@NonNull3 final ProviderConfig providerConfig) {
        // The executor and the handler both come from providerConfig.getExecutor(), which is
        // called twice here.
        this(providerConfig.getExecutor(),
                providerConfig.getExecutor().getHandler(),
                providerConfig.getOtherExecutor(),
                new HandlerFactory());
    }

    @VisibleForTesting
    public PrimaryComponentImpl(@NonNull3 final Executor executor,
                                @NonNull3 final Handler handler,
                                @NonNull3 Executor otherExecutor,
                                @NonNull3 HandlerFactory factory) {
        this.executor = executor;
        this.handler = handler;
        this.otherExecutor = otherExecutor;
    }

    @Override
    public void initialize(@NonNull3 com.yandex.metrica.ServiceConfig config, @NonNull3 InitListener listener) {
    }

    @NonNull3
    @Override
    public Core getCore() {
        // Each Core gets otherExecutor, not the main executor.
        return new Core(otherExecutor);
    }

    @NonNull3
    @Override
    public Executor getExecutor() {
        return executor;
    }

    @NonNull3
    @Override
    public Handler getHandler() {
        return handler;
    }

    @NonNull3
    @Override
    public Dispatcher getDispatcher() {
        return new DefaultDispatcher();
    }
}
