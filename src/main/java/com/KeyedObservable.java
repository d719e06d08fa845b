/*
 * Abstract io.reactivex.u2c8 subclass that carries a non-null key, fixed at construction.
 */
package com;
import org.jetbrains.annotations.NotNull;

public abstract class KeyedObservable<K, T> extends io.reactivex.u2c8<T> {

    public final K key;

    public KeyedObservable(@NotNull K key) {
        this.key = key;
    }

    @NotNull
    public K getKey() {
        return key;
    }
}
