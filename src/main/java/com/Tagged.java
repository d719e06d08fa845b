/*
 * Declares a marker interface with no methods for other types to implement.
 */
package com;

public interface Tagged {
}
