/*
 * Empty abstract base type with no fields, constructors beyond default, or methods.
 */
package com;

public abstract class AbstractMarker2 {
}
