package com;

/**
 * Declares no members; subclasses inherit only this type.
 */
public abstract class PlaceholderBase {
}
