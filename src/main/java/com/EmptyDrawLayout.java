/*
 * A LayerContainerView subclass that overrides both of its drawing hooks with empty bodies, so
 * neither hook draws anything.
 */
package com;

import android.content.Context;
import android.graphics.Canvas;

public final class EmptyDrawLayout extends LayerContainerView {
    public EmptyDrawLayout(Context context) {
        super(context);
    }

    @Override
    public final void dispatchGetDisplayList() { }

    @Override
    public void dispatchDraw(Canvas canvas) { }
}
