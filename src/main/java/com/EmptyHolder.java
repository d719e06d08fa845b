/*
 * Declares a final class with no declared fields or methods.
 */
package com;

public final class EmptyHolder {
}
