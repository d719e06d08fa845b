/*
 * Callback that receives a Disposable through its single accept method.
 */
package com;

@Tag
public interface ActionListener {
    void accept(Disposable disposable);
}
