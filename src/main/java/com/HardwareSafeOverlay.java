/*
 * Lets an osmdroid overlay draw on hardware-accelerated canvases by rendering into an offscreen
 * ARGB_8888 bitmap the size of the canvas, then copying that bitmap on screen. draw is final and
 * chooses between this path and drawing directly. Subclasses supply drawContent and may override
 * drawWithCanvas or supportsOffscreen. The bitmap and its canvas are reused across frames and
 * dropped in onDetach.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Build;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * Extend this class in place of Overlay for hardware accelerated drawing.
 * You must implement drawContent() in place of draw().
 * 
 * @see Overlay
 */
public abstract class HardwareSafeOverlay extends Overlay {
	private Bitmap offscreenBitmap;
	private Canvas offscreenCanvas;
	private final Matrix canvasMatrix = new Matrix();
	private final Matrix inverseMatrix = new Matrix();

    @Deprecated
    public HardwareSafeOverlay(Context ctx) {
        super(ctx);
    }

    public HardwareSafeOverlay() {
    }

    /**
     * Returning false makes draw always pass the real canvas to drawWithCanvas.
     */
    public boolean supportsOffscreen() {
		return true;
	}

    /** Use this in place of {@link #draw(Canvas, MapView, boolean)} */
	public abstract void drawContent(Canvas canvas, MapView mapView, boolean shadow);

	/**
	 * targetCanvas receives the content, while onscreenCanvas is always the canvas that draw was
	 * given.
	 */
	public void drawWithCanvas(Canvas targetCanvas,
			Canvas onscreenCanvas, MapView mapView, boolean shadow) {
		drawContent(targetCanvas, mapView, shadow);
	}

	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Canvas.isHardwareAccelerated exists only from API level 11, so older devices take the
		// direct path.
		boolean supportHardwareAccelerated = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
		if (supportsOffscreen() && supportHardwareAccelerated
				&& canvas.isHardwareAccelerated()) {
			if (shadow) {
				// shadows only in software layer
				return;
			}
			if (canvas.getWidth() == 0 || canvas.getHeight() == 0) {
				return;
			}
			// Reallocated whenever the canvas size changes, for example when it goes from
			// 1080x1920 to 1920x1080.
			if (offscreenBitmap == null
					|| offscreenBitmap.getWidth() != canvas.getWidth()
					|| offscreenBitmap.getHeight() != canvas.getHeight()) {
				offscreenBitmap = null;
				offscreenCanvas = null;
				try {
					offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(),
							canvas.getHeight(), Bitmap.Config.ARGB_8888);
				} catch (OutOfMemoryError e) {
					// On allocation failure the frame is skipped; both fields stay null, so the
					// next call tries again.
					System.gc();
					return;
				}
				offscreenCanvas = new Canvas(offscreenBitmap);
			}

			// Wipes the previous frame, because the bitmap is reused between calls.
			offscreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			// Copying the canvas matrix makes offscreen content land where it would on screen.
			// Drawing the bitmap under the inverse matrix then cancels that transform, placing the
			// bitmap at the pixel origin.
			canvas.getMatrix(canvasMatrix);
			offscreenCanvas.setMatrix(canvasMatrix);

			drawWithCanvas(offscreenCanvas, canvas, mapView, shadow);

			canvas.save();
			canvas.getMatrix(inverseMatrix);
			inverseMatrix.invert(inverseMatrix);
			canvas.concat(inverseMatrix);
			canvas.drawBitmap(offscreenBitmap, 0, 0, null);
			canvas.restore();

		} else {
			drawWithCanvas(canvas, canvas, mapView, shadow);
		}
	}

	@Override
	public void onDetach(MapView mapView) {
		offscreenBitmap = null;
		offscreenCanvas = null;

		super.onDetach(mapView);
	}
}
