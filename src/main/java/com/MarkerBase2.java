/*
 * Empty abstract base class; it declares no fields or methods.
 */
package com;

public abstract class MarkerBase2 {
}
