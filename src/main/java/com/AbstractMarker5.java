/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com;

public abstract class AbstractMarker5 {
}
