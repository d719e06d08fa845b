/*
 * Declares an abstract type with no members, usable only as a supertype or a type reference.
 */
package com;

public abstract class ReaderMarker {}
