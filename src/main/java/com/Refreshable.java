/*
 * Declares a single refresh operation for implementers to run on demand.
 */
package com;

/**
 * Enables classes to be refreshed.
 */
public interface Refreshable {
    void refresh();
}
