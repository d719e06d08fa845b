/*
 * Empty abstract class declaring no fields or methods at all.
 */
package com;

public abstract class EmptyBaseFour {
}
