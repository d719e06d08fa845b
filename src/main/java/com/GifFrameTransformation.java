/*
 * Adapts a transformation over single bitmaps so it can be applied to an animated GIF drawable. It
 * runs the wrapped transformation on the first frame, hands the transformation and the transformed
 * frame to the drawable, and returns the original resource. Equality, hash code and disk-cache key
 * all come from the wrapped transformation, so wrappers around equal transformations are
 * interchangeable in caches.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;
import com.bumptech.glide.load.engine.Resource;

public class GifFrameTransformation implements ImageTransformation<GifDrawable> {

    private final ImageTransformation<Bitmap> transformation;

    public GifFrameTransformation(ImageTransformation<Bitmap> transformation) {
        this.transformation = Preconditions.checkNotNull(transformation);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifFrameTransformation) {
            GifFrameTransformation other = (GifFrameTransformation) o;
            return transformation.equals(other.transformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformation.hashCode();
    }

    @NonNull3
    @Override
    public Resource<GifDrawable> transform(@NonNull3 Context context, @NonNull3 Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Resource<Bitmap> bitmapResource = new BitmapResource(drawable.getFirstFrame(), pool);
        Resource<Bitmap> transformed = transformation.transform(context, bitmapResource, outWidth, outHeight);
        // If the transformation returned the same object, that wrapper still holds the result read
        // below. It is recycled only when a new resource came back.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap bitmap = transformed.get();
        // The drawable keeps the transformation for its frames, and the same resource object is
        // returned, now changed in place.
        drawable.setFrameTransformation(transformation, bitmap);
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull3 MessageDigest messageDigest) {
        transformation.updateDiskCacheKey(messageDigest);
    }
}
