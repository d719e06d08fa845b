/*
 * Mutable value holder that adds set and exposes its setter as a one-argument function.
 */
package com;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;

public interface ValueSetter<V> extends ValueProvider<V>, ValueGetter<V> {
    void set(V value);

    @NotNull
    ValueSetterBase<V> getSetter();

    interface ValueSetterBase<V> extends ValueGetter.Setter<V>, Function1<V, UnitObject> {}
}
