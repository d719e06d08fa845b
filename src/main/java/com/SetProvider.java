/*
 * Shares one static LazyValue built by LazyValues.of from createSet, whose result is null.
 */
package com;

import java.util.Set;

abstract public class SetProvider {
    public static final LazyValue getProvider() {
        return provider;
    }
    public static final Set createSet(){return null;}
    public static final LazyValue provider = LazyValues.of(SetProvider::createSet);
}
