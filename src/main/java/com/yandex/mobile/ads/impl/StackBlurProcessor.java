/*
 * Produces a blurred copy of a bitmap by shrinking it to a tenth of its size and running a
 * radius-1 stack blur over the small copy. The blur runs along rows into separate red, green and
 * blue arrays, then down columns back into the pixel array. blur wraps stackBlur so that any
 * failure returns the input bitmap instead. The returned bitmap keeps the reduced dimensions, not
 * those of the input.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class StackBlurProcessor {

    @NonNull
    public Bitmap blur(@NonNull final Bitmap originBitmap) {
        // Anything thrown is swallowed and the original is returned unchanged, for example when a
        // bitmap under five pixels on a side rounds to a width or height of zero.
        Bitmap blurredBitmap = null;
        try {
            blurredBitmap = stackBlur(originBitmap);
        } catch (Throwable ignored) {
        }

        return blurredBitmap != null ? blurredBitmap : originBitmap;
    }

    @NonNull
    private Bitmap stackBlur(@NonNull final Bitmap originBitmap) {
        // Scales each side by 0.1 with rounding and without filtering; for example, 1080 by 607
        // becomes 108 by 61.
        Bitmap sentBitmap = Bitmap.createScaledBitmap(originBitmap,
                Math.round(originBitmap.getWidth() * 0.1F),
                Math.round(originBitmap.getHeight() * 0.1F),
                false);

        // Copying with isMutable true gives a bitmap that setPixels can overwrite at the end.
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int wh = w * h;

        int[] pix = new int[wh];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;

        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w, h)];

        // Radius 1: the weights of a column sum up to 4.
        int[] dv = new int[1024];
        // Division table for weighted sums. Each channel is at most 255 and the weights total 4,
        // so sums reach at most 1,020 and fit in the 1,024 entries.
        for (int i = 0; i < 1024; i++) {
            dv[i] = i / 4;
        }

        // Circular buffer of the three pixels in the window, one RGB triple per slot; stackpointer
        // marks the centre.
        int[][] stack = new int[3][3];
        int stackpointer;
        int stackstart;
        int[] sir;

        // sum is the weighted window total with weights 1, 2, 1. outsum holds the left and centre
        // pixels, whose weights drop as the window slides on; insum holds the right pixel, whose
        // weight rises.
        int rsum;
        int gsum;
        int bsum;

        int routsum;
        int goutsum;
        int boutsum;

        int rinsum;
        int ginsum;
        int binsum;

        int yi = 0;
        int yw = 0;

        for (int y = 0; y < h; y++) {
            rsum = gsum = bsum = routsum = goutsum = boutsum = rinsum = ginsum = binsum = 0;
            for (int i = -1; i <= 1; i++) {
                // Indices are clamped to the row, so at the left edge the missing neighbour
                // repeats pixel 0 and the first output is (3·p0 + p1) / 4.
                int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + 1];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                int rbs = 2 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = 1;

            for (int x = 0; x < w; x++) {

                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                // To slide right by one: subtracting outsum leaves p[x] + p[x+1]. The oldest pixel
                // then leaves outsum and its slot is refilled with p[x+2], and adding the new
                // insum gives p[x] + 2·p[x+1] + p[x+2]. Finally the new centre moves from insum to
                // outsum.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - 1 + 3;
                sir = stack[stackstart % 3];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (y == 0) {
                    // Right-edge indices are computed on the first row only and reused, clamped so
                    // the last columns repeat the final pixel.
                    vmin[x] = Math.min(x + 1 + 1, wm);
                }

                int p = pix[yw + vmin[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % 3;

                sir = stack[stackpointer % 3];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += w;
        }

        // The vertical pass reads the row-blurred channels and writes the final colours into pix.
        for (int x = 0; x < w; x++) {

            rsum = gsum = bsum = routsum = goutsum = boutsum = rinsum = ginsum = binsum = 0;
            int yp = -w;
            // yp advances one row per step only while i is below hm. A tall bitmap therefore reads
            // rows 0, 0, 1, and a one-row bitmap reads row 0 three times.
            for (int i = -1; i <= 1; i++) {
                yi = Math.max(0, yp) + x;

                sir = stack[i + 1];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                int rbs = 2 - Math.abs(i);

                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = 1;

            for (int y = 0; y < h; y++) {
                // Alpha comes from the original pixel, which is still intact because the
                // horizontal pass wrote only to r, g and b.
                pix[yi] = (pix[yi] & 0xFF000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - 1 + 3;
                sir = stack[stackstart % 3];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (x == 0) {
                    // Stores row offsets rather than row numbers, filled during the first column
                    // and reused for the rest. vmin is shared with the horizontal pass and is
                    // overwritten here before being read.
                    vmin[y] = Math.min(y + 2, hm) * w;
                }

                int p = x + vmin[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % 3;

                sir = stack[stackpointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += w;
            }
        }

        bitmap.setPixels(pix, 0, w, 0, 0, w, h);

        return bitmap;
    }

}
