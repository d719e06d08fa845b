/*
 * Wraps a StoredValue as a ValueSource whose getValue ignores its context and always returns the
 * wrapped object. Equality and hashCode are delegated to the wrapped value.
 */
package com;
import kotlin.jvm.internal.Intrinsics;

public final class ValueHolder implements ValueSource {
    public final StoredValue delegate;

    public ValueHolder(StoredValue delegate) {
        this.delegate = delegate;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ValueHolder) && Intrinsics.areEqual((Object) this.delegate, (Object) ((ValueHolder) obj).delegate);
        }
        return true;
    }

    public int hashCode() {
        // The delegate must be non-null here, because its hashCode is called directly.
        return this.delegate.hashCode();
    }

    @Override
    public Object getValue(ValueContext context) {
        return this.delegate;
    }
}
