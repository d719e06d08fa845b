/*
 * A Glide Key that turns an image resource into another of the same type for a target width and
 * height.
 */
package com;

import android.content.Context;

import com.bumptech.glide.load.Key;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.Resource;

public interface ImageTransformation<T> extends Key {
   @NonNull
   Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
