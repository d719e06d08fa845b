/*
 * Implements Callbacks with empty bodies, so execute and handle do nothing.
 */
package com.yandex.metrica.impl.core;

import com.Nullable2;

class NoOpCallbacks implements Callbacks {
    public NoOpCallbacks() {
    }

    @Override
    public void execute() throws Throwable {
    }

    @Override
    public void handle(@Nullable2 CallbackEvent event) {
    }
}
