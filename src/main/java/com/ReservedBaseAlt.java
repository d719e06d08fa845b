/*
 * Empty abstract base class that gives subclasses no members or behavior.
 */
package com;

public abstract class ReservedBaseAlt {
}
