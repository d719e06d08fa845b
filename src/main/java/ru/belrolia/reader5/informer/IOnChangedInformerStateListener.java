/*
 * Callback for a state change, passing the new boolean state.
 */
package ru.belrolia.reader5.informer;

public interface IOnChangedInformerStateListener {
    void onChangedState(boolean state);
}
