/*
 * Abstract base class with no fields, methods or behaviour of its own.
 */
package com;

public abstract class EmptyBase2 {

}
