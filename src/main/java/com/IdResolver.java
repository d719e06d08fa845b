/*
 * Declares lookup of a Long id by name and registration of ValueCallback2 handlers.
 */
package com;

public interface IdResolver {
    Long findIdByName(String name);

    void addHandler(ValueCallback2 handler);
}
