/*
 * Abstract base class with no members; all behavior comes from subclasses.
 */
package com;

public abstract class BaseViewBinding {
}
