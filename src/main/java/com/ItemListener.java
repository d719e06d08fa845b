/*
 * Declares an empty interface with no methods.
 */
package com;

public interface ItemListener {
}
