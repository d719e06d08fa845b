/*
 * Glide header parser that reports every image type as unknown and takes the orientation from the
 * stream's "Orientation" attribute.
 */
package com;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExifImageHeaderParser implements ImageHeaderParser {
    @Override
    public ImageType getType(ByteBuffer byteBuffer) {
        return ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(InputStream inputStream, BufferPool bitmapPool) {
        int mOrientation = new ExifReader(inputStream).getAttributeInt("Orientation", 1);
        // A missing attribute yields the reader default 1, while a stored 0 becomes -1, Glide's
        // unknown-orientation value.
        if (mOrientation == 0) {
            return -1;
        }
        return mOrientation;
    }

    @Override
    public ImageType getType(InputStream inputStream) {
        return ImageType.UNKNOWN;
    }
}
