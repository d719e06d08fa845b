/*
 * Creates a new RenderNode with the given debug name on each call.
 */
package com;

import android.graphics.RenderNode;

public abstract class RenderNodeFactory {
    public static RenderNode createRenderNode(String name) {
        return new RenderNode(name);
    }
}
