/*
 * Empty abstract class with no fields or methods; extending it adds no behavior.
 */
package com;

public abstract class AbstractStubBase {
}
