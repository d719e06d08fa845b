/*
 * Runnable that tells the loader's config provider to notify its listener, on whatever thread runs
 * it.
 */
package com.yandex.mobile.ads.impl;

class ListenerNotifier implements Runnable {
    public final IdentifierLoader loader;

    public ListenerNotifier(IdentifierLoader identifierLoader) {
        this.loader = identifierLoader;
    }

    @Override
    public void run() {
        IdentifierLoader.getConfigProvider(this.loader).notifyListener();
    }
}
