/*
 * Empty abstract base class; it adds no fields or methods.
 */
package com;

public abstract class EmptyBaseThree {
}
