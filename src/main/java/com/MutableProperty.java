/*
 * Readable property that can also be written: set stores a value on a receiver, and getSetter
 * exposes that write as a function.
 */
package com;
import org.jetbrains.annotations.NotNull;

public interface MutableProperty<T, V> extends ReadableProperty<T, V>, ValueProvider<V> {
   @NotNull
   MutableProperty.PropertySetter<T, V> getSetter();

   void set(T receiver, V value);

   public interface PropertySetter<T, V> extends ValueProvider.Getter<V>, BinaryFunction<T, V, UnitObject> {
   }
}
