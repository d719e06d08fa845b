/*
 * Declares an empty abstract type with no members, usable only through subclasses.
 */
package com;

public abstract class AbstractStub {
}
