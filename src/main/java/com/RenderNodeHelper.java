/*
 * Singleton wrapper around RenderNode.discardDisplayList, which frees the node's recorded drawing
 * commands.
 */
package com;

import android.graphics.RenderNode;

public final class RenderNodeHelper {
    public static final RenderNodeHelper INSTANCE = new RenderNodeHelper();

    public final void discardRenderList(RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
