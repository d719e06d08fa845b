/*
 * Empty abstract class with no members, so it cannot be instantiated.
 */
package com;

public abstract class EmptyBaseFive {
}
