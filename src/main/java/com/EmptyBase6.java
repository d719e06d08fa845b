/*
 * Abstract class with no members, so it declares only a type.
 */
package com;

public abstract class EmptyBase6 {}
