/*
 * Declares an interface that extends ComposeModifierNode and adds no members.
 */
package com;

public interface Marker3 extends ComposeModifierNode {
}
