/*
 * Declares an empty abstract subclass of BaseAppObject that adds nothing.
 */
package com;

public abstract class BaseAppItem extends BaseAppObject {
}
