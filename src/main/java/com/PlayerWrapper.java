/*
 * Adapts a FrameDrawable to the resource interfaces. initialize prepares its first frame for
 * drawing, the reported state is the drawable's getSize value, and release stops the drawable
 * before recycling it.
 */
package com;

public class PlayerWrapper extends DrawableResourceBase implements InitializableResource {
    public PlayerWrapper(FrameDrawable frameDrawable) {
        super(frameDrawable);
    }

    @Override
    public void initialize() {
        ((FrameDrawable) drawable).getFirstFrame().prepareToDraw();
    }

    @Override
    public int getPlayerState() {
        return ((FrameDrawable) drawable).getSize();
    }

    @Override
    public void release() {
        ((FrameDrawable) drawable).stop();
        ((FrameDrawable) drawable).recycle();
    }

    @Override
    public Class getTargetClass() {
        return FrameDrawable.class;
    }
}
