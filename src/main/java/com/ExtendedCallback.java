/*
 * Declares a callback type that adds no members to BaseCallback.
 */
package com;

public interface ExtendedCallback extends BaseCallback {

}
