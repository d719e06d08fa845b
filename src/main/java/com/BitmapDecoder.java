/*
 * Decodes an ImageDecoder source into a Bitmap and wraps it as a BitmapResource tied to this
 * decoder's own bitmap pool.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class BitmapDecoder extends BaseImageDecoder {

  /**
   * Every resource this decoder returns is handed this same pool instance.
   */
  public final BitmapPool bitmapPool = new BitmapPoolImpl();

  @Override
  public DrawableResource decode(ImageDecoder.Source source, int requestedWidth,
      int requestedHeight, ImageDecoder.OnHeaderDecodedListener onHeaderDecodedListener)
      throws IOException {
    // The caller's header listener goes straight to the platform decoder, so target size and
    // options are chosen there.
    Bitmap bitmap = ImageDecoder.decodeBitmap(source, onHeaderDecodedListener);
    if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
      bitmap.getWidth();
      bitmap.getHeight();
    }
    return new BitmapResource(bitmap, bitmapPool);
  }
}
