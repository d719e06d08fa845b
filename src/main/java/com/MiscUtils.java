/*
 * Static helpers for hex encoding, chained integer hashing, bitmap memory sizing, null-tolerant
 * equality, collection filtering and main-thread checks. toHex delegates to bytesToHex and reuses
 * one shared 64-char buffer under a lock. The hash helpers all reduce to hashInt, so a result can
 * be chained by passing it as the next seed. getBitmapByteSize for dimensions relies on
 * getBytesPerPixel.
 */
package com;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public abstract class MiscUtils {
    public static final char[] HEX_CHAR_ARRAY_FOR_BYTES = "0123456789abcdef".toCharArray();
    /**
     * Shared by all toHex calls, so it is only touched while synchronized on itself.
     */
    public static final char[] scratchBuffer = new char[64];

    public static String toHex(byte[] inputBytes) {
        String result;
        synchronized (scratchBuffer) {
            // Only a 32-byte input fills exactly 64 chars and reuses the shared buffer; other
            // lengths get a fresh array. Reuse works because new String copies the chars.
            result = bytesToHex(inputBytes, inputBytes.length * 2 == scratchBuffer.length ? scratchBuffer : new char[inputBytes.length * 2]);
        }
        return result;
    }

    public static String bytesToHex(byte[] inputBytes, char[] hexBuffer) {
        for (int b = 0; b < inputBytes.length; b++) {
            final byte currentByte = inputBytes[b];
            // Masking removes sign extension. For example, byte -85 becomes 171, whose high nibble
            // 10 gives a and low nibble 11 gives b, so the output is ab.
            final int unsignedByteVal = currentByte & 0xFF;
            hexBuffer[b * 2] = HEX_CHAR_ARRAY_FOR_BYTES[unsignedByteVal >>> 4];
            hexBuffer[b * 2 + 1] = HEX_CHAR_ARRAY_FOR_BYTES[unsignedByteVal & 0x0F];
        }
        // The whole buffer becomes the string, so it must be exactly twice the input length; any
        // extra chars in a longer buffer would be appended.
        return new String(hexBuffer);
    }

    public static int hashFloat(float value) {
        return hashFloatWithSeed(value, 17);
    }

    public static int hashFloatWithSeed(float value, int seed) {
        return hashInt(Float.floatToIntBits(value), seed);
    }

    public static int hashInt(int value, int seed) {
        // Overflow wraps silently. Example: hashBoolean(true, 17) is 17 * 31 + 1 = 528, and 528
        // can be fed as the seed for the next field.
        return (seed * 31) + value;
    }

    public static int hashObject(Object object, int seed) {
        return hashInt(object == null ? 0 : object.hashCode(), seed);
    }

    public static int hashBoolean(boolean value, int seed) {
        return hashInt(value ? 1 : 0, seed);
    }

    public static Queue newQueue(int size) {
        return new ArrayDeque(size);
    }

    public static int getBitmapByteSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] "
                    + bitmap.getConfig());
        }

        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            // Fall back to the row-based size
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        // Example: 100 by 50 with ARGB_8888 gives 100 * 50 * 4 = 20000 bytes; the int product can
        // overflow for very large sizes.
        return width * height * getBytesPerPixel(config);
    }

    public static <T> List<T> filterNonNull(Collection<T> objects) {
        List<T> filtered = new ArrayList(objects.size());
        for (T object : objects) {
            if (object != null) {
                filtered.add(object);
            }
        }
        return filtered;
    }

    public static boolean areValidSizes(int width, int height) {
        return isValidSize(width) && isValidSize(height);
    }

    public static boolean isValidSize(int size) {
        // Zero and negative sizes are invalid, except Integer.MIN_VALUE, which is accepted.
        return size > 0 || size == Integer.MIN_VALUE;
    }

    public static boolean isEqualOrBothNull(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public static boolean objectEquals(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public static boolean isBackgroundThread() {
        return !isMainThread();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void assertMainThread() {
        if (!isMainThread()) {
            // Thread misuse is signalled as IllegalArgumentException, so callers must catch that
            // type rather than IllegalStateException.
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static void assertBackgroundThread() {
        if (!isBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
    }

    public static int getBytesPerPixel(Bitmap.Config config) {
        // A missing config is treated as ARGB_8888
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        int bytesPerPixel;
        switch (config) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            // Any config not listed above also counts as 4 bytes per pixel.
            case ARGB_8888:
            default:
                bytesPerPixel = 4;
                break;
        }
        return bytesPerPixel;
    }
}
