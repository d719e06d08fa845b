/*
 * An abstract class with no fields or methods, used only as a type.
 */
package com;

public abstract class AbstractMarkerThree {
}
