/*
 * Declares a single callback method that receives an int index.
 */
package com;

public interface IntCallback {
    void onIndexChanged(int newIndex);
}
