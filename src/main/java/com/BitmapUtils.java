/*
 * Encodes a Bitmap as JPEG bytes held in memory, using a fixed quality setting.
 */
package com;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import kotlin.jvm.internal.Intrinsics;

public abstract class BitmapUtils {
    public static final byte[] toJpegBytes(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // The quality argument is on the 0 to 100 scale of Bitmap.compress. The setting here
        // trades image detail for a smaller byte array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, byteStream);
        return byteStream.toByteArray();
    }

    public static final int JPEG_QUALITY = 60;
}
