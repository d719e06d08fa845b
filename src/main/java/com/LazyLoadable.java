/*
 * Keeps a volatile loaded flag that is checked outside and then inside a lock before the empty
 * onLoad hook is called with null.
 */
package com;

public final class LazyLoadable {
    public volatile boolean loaded = false;

    public void onLoad(LoadItem completedItem) { }

    public void ensureLoaded() {
        if (!loaded) {
            synchronized (LazyLoadable.this) {
                if (loaded) {
                    return;
                }
            }
            onLoad(null);
        }
    }
}
