/*
 * Empty abstract base class with no members; subclasses supply all behaviour.
 */
package com;

public abstract class AbstractBaseReceiver {
}
