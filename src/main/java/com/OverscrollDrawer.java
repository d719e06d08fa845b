/*
 * Draw contract for overscroll nodes; onPostDraw does nothing unless overridden.
 */
package com;

public interface OverscrollDrawer extends ComposeModifierNode {
    void draw(NodeDrawScope drawScope);

    default void onPostDraw() {
    }
}
