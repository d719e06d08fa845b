/*
 * Marker interface extending ComposeModifierNode that adds no members.
 */
package com;

public interface Marker2 extends ComposeModifierNode {
}
