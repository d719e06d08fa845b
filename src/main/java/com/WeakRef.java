/*
 * Holds an object weakly, letting the garbage collector reclaim it.
 */
package com;

import java.lang.ref.WeakReference;

public final class WeakRef extends WeakReference<Object> {

    public WeakRef(Object value) {
        super( value );
    }

}
