/*
 * Declares an empty abstract class; it adds no fields or methods.
 */
package com;

public abstract class AbstractQueueNode {
}
