/*
 * An abstract class with no members; it cannot be instantiated.
 */
package com;

public abstract class DefaultConstructorMarker {
}
