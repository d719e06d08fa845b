/*
 * Callback contract that receives one value of type T each time onChanged is called.
 */
package com;

public interface ChangeObserver<T> {

    void onChanged(T value);

}
