/*
 * A single callback with no arguments and no result, run through perform.
 */
package com;

public interface Action {
    void perform();
}
