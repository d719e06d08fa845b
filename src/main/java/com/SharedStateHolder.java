/*
 * Holds a single static StateFlag, initially false, shared by all callers.
 */
package com;

public abstract class SharedStateHolder {

    public static final StateFlag sharedState = new StateFlag(false);

    public static final StateFlag getSharedState() {
        return sharedState;
    }
}
