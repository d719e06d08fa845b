/*
 * Displays an image redrawn into a new bitmap the size of its ImageView, with only the top corners
 * rounded. roundCorners chooses the size and getRoundedCornerBitmap builds a mask and paints the
 * image into it; when memory runs out the original bitmap is shown unchanged.
 */
package ru.belrolia.reader5.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.L;

/**
 * {@link com.nostra13.universalimageloader.core.display.BitmapDisplayer} which displays image in {@link android.widget.ImageView} with top rounded corners.
 */
public class TopRoundedBitmapDisplayer implements BitmapDisplayer {
    private final int roundPixels;

    /**
     * @param roundPixels Rounded corner radius (in pixels)
     */
    public TopRoundedBitmapDisplayer(int roundPixels) {
        this.roundPixels = roundPixels;
    }

    private static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels, Rect src, Rect dst, int width, int height) {
        Bitmap  bm  = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas  c   = new Canvas(bm);

        Paint   p   = new Paint();
        RectF   r   = new RectF(dst);

        p.setAntiAlias(true);
        c.drawARGB(0, 0, 0, 0);
        p.setColor(Color.BLACK);
        // This fills a mask with all four corners rounded.
        c.drawRoundRect(r, pixels, pixels, p);
        // Covering the lower half with a plain rect squares off the bottom corners again, so only
        // the top two stay rounded.
        c.drawRect(new RectF(0, height/2, width, height), p);
        // SRC_IN keeps image pixels only where the mask is opaque, cutting the rounded shape out
        // of the image.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole source is scaled to the target rect without keeping its aspect ratio.
        c.drawBitmap(bitmap, src, r, p);

        return bm;
    }


    public static Bitmap roundCorners(Bitmap image, ImageView imageView, int roundPixels) {

        int w = image.getWidth();
        int h = image.getHeight();

        int width = imageView.getWidth();
        int height = imageView.getHeight();

        // A view not yet laid out reports 0, so the bitmap's own size is used; a 400x300 image
        // then yields a 400x300 result.
        if (width <= 0) width = w;
        if (height <= 0) height = h;

        Rect src = new Rect(0, 0, w, h);
        Rect dst = new Rect(0, 0, width, height);

        try {
            return getRoundedCornerBitmap(image, roundPixels, src, dst, width, height);
        }
        catch (OutOfMemoryError e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
        }
        return image;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The cast assumes the wrapped view is an ImageView.
        ImageView imageView = (ImageView) imageAware.getWrappedView();

        bitmap = roundCorners(bitmap, imageView, roundPixels);

        imageAware.setImageBitmap(bitmap);
    }
}
