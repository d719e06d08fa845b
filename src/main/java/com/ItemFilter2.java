/*
 * Single-method predicate over any object, usable as a lambda.
 */
package com;

public interface ItemFilter2 {
    boolean test(Object readerTextViewModel);
}
