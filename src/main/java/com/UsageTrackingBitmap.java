/*
 * Wraps a bitmap with a synchronized usage counter, so the bitmap can be handed off only when no
 * user holds it. beginUsing and endUsing must be balanced. takeBitmap succeeds only at zero uses,
 * and it marks the bitmap as taken.
 */
package com;

import android.graphics.Bitmap;

public class UsageTrackingBitmap extends BitmapHolder {

    private int usageCount = 0;
    private boolean bitmapTaken = false;

    public UsageTrackingBitmap(Bitmap bitmap) {
        super(bitmap);
    }

    public void beginUsing() {
        synchronized (this) {
            this.usageCount++;
        }
    }

    public void endUsing() {
        synchronized (this) {
            this.usageCount--;

            if (this.usageCount < 0) {
                throw new IllegalStateException("Unbalanced endUsingDrawable() called.");
            }
        }
    }

    public boolean isAvailable() {
        synchronized (this) {
            return !this.bitmapTaken;
        }
    }

    public Bitmap takeBitmap() {
        synchronized (this) {
            // While any user holds it, returns null and leaves the taken flag unchanged.
            if (this.usageCount == 0) {
                this.bitmapTaken = true;
                return this.getBitmap();
            } else {
                return null;
            }
        }
    }

}
