/*
 * Declares an empty interface that carries no methods, serving as a type.
 */
package com;

public interface Tag {}
