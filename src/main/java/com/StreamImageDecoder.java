/*
 * Decodes an InputStream into a drawable resource. It reads the stream into a ByteBuffer, wraps
 * that as an ImageDecoder source, and passes it with the requested size and options to a
 * BitmapDecoder.
 */
package com;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import com.bumptech.glide.load.ResourceDecoder;

public final class StreamImageDecoder implements ResourceDecoder {
   public final BitmapDecoder sourceDecoder = new BitmapDecoder();

   @Override
   public DrawableResource decode(Object source, int width, int height, EncodeOptions options) throws IOException {
      // Any source that is not an InputStream fails here with ClassCastException.
      return this.decodeStream((InputStream) source, width, height, options);
   }

   @Override
   public boolean handles(Object source, EncodeOptions options) {
      return this.handlesStream((InputStream) source, options);
   }

   public DrawableResource decodeStream(InputStream stream, int width, int height, EncodeOptions options) throws IOException {
      ImageDecoder.Source source = ImageDecoder.createSource(ByteBuffers.fromStream(stream));
      return this.sourceDecoder.decode(source, width, height, options);
   }

   public boolean handlesStream(InputStream stream, EncodeOptions options) {
      // Accepts every stream, so unsupported data shows up only as a failure during decoding.
      return true;
   }
}
