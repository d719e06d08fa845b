/*
 * Empty interface with no methods, used only as a type.
 */
package com;

public interface Callback3 {
}
