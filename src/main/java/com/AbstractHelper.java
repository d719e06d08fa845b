/*
 * Declares an empty abstract base type that adds no members.
 */
package com;

public abstract class AbstractHelper {}
