/*
 * Runnable that loads a value from the loader's source on whatever thread runs it, then hands the
 * result back to the loader.
 */
package com.yandex.mobile.ads.impl;

class DelayedRunnable implements Runnable {
    public final AsyncValueLoader loader;

    public DelayedRunnable(AsyncValueLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        AsyncValueLoader.deliverResult(this.loader, AsyncValueLoader.getSource(this.loader).load());
    }
}
