/*
 * Declares an empty abstract class with no fields or methods.
 */
package com;

public abstract class AbstractMarker {}
