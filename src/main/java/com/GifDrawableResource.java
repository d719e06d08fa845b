/*
 * Wraps the GifDrawable passed to super as a resource of class GifDrawable. initialize calls
 * prepareToDraw on the object that drawable.getFirstFrame() returns, and getSize reports drawable.getSize(). recycle
 * stops the drawable before recycling it.
 */
package com;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.Initializable;

public class GifDrawableResource extends BaseDrawableResource<GifDrawable> implements Initializable {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public void initialize() {
        drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @NonNull3
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.recycle();
    }
}
