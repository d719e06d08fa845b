/*
 * Contract to initialize from a context and executor with a ValueConsumer, plus a callback setter.
 */
package com;

import android.content.Context;

import java.util.concurrent.Executor;

public interface ProviderInitializer {
    void initialize(Context context, Executor executor, ValueConsumer callback);

    void setCallback(ValueConsumer callback);
}
