/*
 * Wraps the GifDrawable passed to super as a resource of class GifDrawable. initialize calls
 * prepareToDraw on the object that drawable.ʾ() returns, and getSize reports drawable.ˊ(). recycle
 * stops the drawable before calling its ˏ method.
 */
package com;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource extends BaseDrawableResource<GifDrawable> implements Initializable {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public void initialize() {
        drawable.ʾ().prepareToDraw();
    }

    @Override
    public int getSize() {
        return drawable.ˊ();
    }

    @NonNull3
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.ˏ();
    }
}
