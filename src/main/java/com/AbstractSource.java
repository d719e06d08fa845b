/*
 * Abstract subclass of CollectionUtils that declares no members of its own.
 */
package com;

public abstract class AbstractSource extends CollectionUtils {
}
