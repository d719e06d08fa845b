/*
 * Interface for objects exposing a BaseCallback as their function delegate.
 */
package com;

public interface FunctionAdapter {
    BaseCallback getFunctionDelegate();
}
