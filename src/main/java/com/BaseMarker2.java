/*
 * Empty abstract class; subclassing it adds no fields or methods.
 */
package com;

public abstract class BaseMarker2 {
}
