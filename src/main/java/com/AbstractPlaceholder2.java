/*
 * Declares an empty abstract base class that has no fields or methods.
 */
package com;

public abstract class AbstractPlaceholder2 {
}
