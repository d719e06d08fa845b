/*
 * Contract for objects that release their resources when destroy is called.
 */
package com;

/** @noinspection unused*/
public interface Destroyable {
    void destroy();
}
