/*
 * Empty abstract class with no members; never instantiated directly.
 */
package com;

public abstract class EmptyBaseOne {
}
