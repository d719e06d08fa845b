/*
 * Final BaseLoader subclass passing the given Producer and null to the superclass.
 */
package com;

public final class LoaderWrapper extends BaseLoader {

    public LoaderWrapper(Producer factory) {
        super(factory, null);
    }
}
