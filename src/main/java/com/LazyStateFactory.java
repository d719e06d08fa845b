/*
 * Provides composition-local values as ProvidedLocalValue holders that carry the stored
 * MutationPolicy and a flag that records whether the value is null.
 */
package com;

public final class LazyStateFactory extends ProvidableLocal {
    public final MutationPolicy stateSource;

    public LazyStateFactory(MutationPolicy stateSource, Callback2 defaultFactory) {
        super(defaultFactory);
        this.stateSource = stateSource;
    }

    @Override
    public ProvidedLocalValue createDynamicValueHolder(Object value) {
        return new ProvidedLocalValue(this, value, value == null, this.stateSource, null, null, true);
    }
}
