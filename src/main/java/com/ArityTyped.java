/*
 * Extends BaseCallback with a single method, getArity, which returns an int.
 */
package com;

public interface ArityTyped extends BaseCallback {
    int getArity();
}
