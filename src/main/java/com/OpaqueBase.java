/*
 * An abstract class with no members, usable only as a common supertype.
 */
package com;

public abstract class OpaqueBase {
}
