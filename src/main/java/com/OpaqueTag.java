/*
 * An abstract class whose only member is an empty public no-arg constructor.
 */
package com;

public abstract class OpaqueTag {
	public OpaqueTag() {
	}
}
