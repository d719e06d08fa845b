/*
 * Contract for a yes/no decision about two arbitrary objects.
 */
package com;

public interface ObjectPairPredicate {
    boolean test(Object a, Object b);
}
