/*
 * Adapts a Glide bitmap encoder to drawable resources. It unwraps the BitmapDrawable inside a
 * DrawableResource, wraps that drawable's Bitmap in a BitmapResource tied to the given pool, and
 * passes it to the wrapped encoder, whose encode strategy it also reports unchanged.
 */
package com;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class BitmapDrawableEncoder implements ResourceEncoder {
  public final BitmapPool bitmapPool;
  public final ResourceEncoder encoder;

  public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder encoder) {
    this.bitmapPool = bitmapPool;
    this.encoder = encoder;
  }

  @Override
  public EncodeStrategy getEncodeStrategy(EncodeOptions options) {
    return encoder.getEncodeStrategy(options);
  }

  @Override
  public boolean encode(Object data, File file, EncodeOptions options) {
    // The cast needs data to be a DrawableResource; any other object throws ClassCastException
    // before anything is written.
    return encodeDrawable((DrawableResource) data, file, options);
  }

  public boolean encodeDrawable(DrawableResource data, File file, EncodeOptions options) {
    // The cast needs data.get() to be a BitmapDrawable; any other drawable type throws
    // ClassCastException before the inner encoder runs.
    return encoder.encode(new BitmapResource(((BitmapDrawable) data.get()).getBitmap(), bitmapPool), file, options);
  }
}
