/*
 * Base for value wrappers whose equality is decided by the subclass through isEqualTo.
 */
package com.yandex.metrica.impl.core;

public abstract class ValueHolder<T> {
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        // Because generics are erased, the cast succeeds for any ValueHolder. A ClassCastException
        // can only come from inside isEqualTo, and it turns into false.
        if (obj instanceof ValueHolder) {
            try {
                @SuppressWarnings("unchecked")
                ValueHolder<T> objTypedValueHolder = (ValueHolder<T>) obj;
                return isEqualTo(objTypedValueHolder);
            } catch (ClassCastException e) {
                // Do nothing
            }
        }
        return false;
    }

    public abstract boolean isEqualTo(ValueHolder<T> other);
}
