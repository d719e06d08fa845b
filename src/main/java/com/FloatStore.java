/*
 * Defines string-keyed storage of float values that can also list all of its keys.
 */
package com;

public interface FloatStore {
    String[] keys();

    float get(String key);

    void put(String key, float value);
}
