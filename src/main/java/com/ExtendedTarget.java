/*
 * Marker subtype of BasicTarget that adds no members of its own.
 */
package com;

public interface ExtendedTarget extends BasicTarget {
}
