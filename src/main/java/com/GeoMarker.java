/*
 * Draws one Drawable icon on an osmdroid MapView at a geographic position held as a ChartRange.
 * The draw override returns early on the shadow pass and whenever the icon or the position is
 * unset. Otherwise it projects the position into pixelPosition, offsets the icon bounds by the
 * anchor fractions, applies alpha and a rotation, and passes everything to ˋ. The position can be
 * set directly, through setPosition, which also invalidates the map, or from a touch point mapped
 * back through the projection.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import org.osmdroid.views.MapView;

/**
 * A Overlay for MapView that handles a Static Marker
 * in a geographical position on map.
 */
public class GeoMarker extends org.osmdroid.views.overlay.u2c6 {

	//----------------------------------------------------- Constants

	/**
	 * Anchor with normalized origin in top-left.
	 */
	public static final float ANCHOR_LEFT = 0.0f;
	/**
	 * Anchor values are fractions of the icon's intrinsic size. RIGHT and BOTTOM both equal 1.0,
	 * so the horizontal and vertical constants share values and differ only in whether they are
	 * used for anchorU or anchorV.
	 */
	public static final float ANCHOR_RIGHT = 1.0f;
	public static final float ANCHOR_CENTER = 0.5f;
	public static final float ANCHOR_TOP = 0.0f;
	public static final float ANCHOR_BOTTOM = 1.0f;

	//----------------------------------------------------- Fields

	/**
	 * The graphical representation for the Marker at current
	 * position.
	 */
	public Drawable icon = null;

	/**
	 * The geographical position of the marker on map.
	 */
	public ChartRange position = null;

	/**
	 * Optional bearing in screen orientation.
	 */
	public float bearing = 0;

	/**
	 * Marker alignment: where to anchor the icon. Depending
	 * on the icon graphics the marker "anchor" should be positioned below,
	 * left or right of the point position, so the tip or the graphics will
	 * point to the real location.
	 *
	 * These are means to indicate the position with the actual pixel of the
	 * icon graphics where the geographical point is projected to.
	 */
	public float anchorU = 0.5f;
	/**
	 * The defaults of 0.5 centre the icon on the point; setting anchorV to ANCHOR_BOTTOM puts the
	 * icon's bottom edge on it.
	 */
	public float anchorV = 0.5f;

	/**
	 * Set the transparency of the marker to a value between
	 * 0 (completely transparent) to 1 (default, fully opaque).
	 */
	public float alpha = 1.0f;

	/**
	 * If this flag is set, the marker will not rotate along
	 * with map, instead it will "lie flat", parallel to the
	 * map plane.
	 */
	public boolean flat = false;

	/**
	 * A temporal variable for the pixel position to save "new".
	 */
	public Point pixelPosition;

	//----------------------------------------------------- Construction

	/**
	 * A new instance is set to "no position" and a empty icon. You later
	 * must call setPositionAndIcon() to set the point and the graphical icon
	 * accordingly, otherwise you will end up with nothing visible on
	 * Map View.
	 */
	public GeoMarker() {
		// Allocated once here and overwritten on every draw, so the draw path creates no new Point
		// per frame.
		pixelPosition = new Point();
	}

	/**
	 * Create a new instance of the marker and set the position and icon.
	 * For more details on settings @see setPositionAndIcon()
	 *
	 * @param iPosition the geographical position of the marker point.
	 * @param icon the icon to be drawn at the point.
	 */
	public GeoMarker(ChartRange iPosition, Drawable icon) {
		this();

		// Both arguments may be null; the draw method then returns early and shows nothing.
		setPositionAndIcon(iPosition, icon);
	}

	//----------------------------------------------------- Methods

	/**
	 * Sets the position and icon in a single call.
	 *
	 * @param iPosition the geographical position of the marker point.
	 * @param icon the icon to be drawn at the point.
	 */
	public GeoMarker setPositionAndIcon(ChartRange iPosition, Drawable icon) {

		// Unlike setPosition, this invalidates nothing, so the change appears only on the map's
		// next redraw.
		this.position = iPosition;
		this.icon = icon;

		return this;
	}

	/**
	 * Draws the icon at the marker position; nothing is drawn in the shadow pass.
	 */
	@Override
	public void ˊ(Canvas canvas, MapView mapView, boolean shadow) {

		if (shadow) {
			return;
		}

		/*
		 * Pre-condition: icon was set and is not null.
		 */
		if (icon == null) {
			return;
		}

		/*
		 * Pre-condition: Position was set and is not null.
		 */
		if (position == null) {
			return;
		}

		/*
		 *  Compute pixel position on map.
		 */
		mapView.getProjection().ʾ(position, pixelPosition);

		/*
		 * Find out size and hot "spot" on the image graphic file.
		 */
		final int width = icon.getIntrinsicWidth();
		final int height = icon.getIntrinsicHeight();
		Rect rect = new Rect(0, 0, width, height);

		// Example: a 40x60 icon with anchorU 0.5 and anchorV 1.0 is offset by (-20, -60), giving
		// bounds (-20,-60)-(20,0), so the icon's bottom centre sits at the origin of its bounds.
		rect.offset(-(int) (anchorU * width), //
				-(int) (anchorV * height));

		icon.setBounds(rect);
		// Maps the 0..1 alpha to the 0..255 range, truncating: 0.5 gives 127 and 1.0 gives 255.
		icon.setAlpha((int) (alpha * 255));

		// A flat marker uses only the negated bearing. Otherwise the map orientation is included,
		// so an orientation of 30 and a bearing of 10 give 20 degrees.
		final float rotation = flat //
				? -bearing
				: mapView.getMapOrientation() - bearing;

		/*
		 * Now finally paste in the drawable icon at located
		 * position relative to the canvas.
		 */
		ˋ(canvas, icon, pixelPosition.x, pixelPosition.y, false, rotation);
	}

	/**
	 * Sets the position of the marker however leaves the icon
	 * in its current state. This will internally call to update
	 * the container MapView for displays its change.
	 *
	 * @param iPosition The new geographical position of the marker.
	 * @param mapView The map container view in which this marker is located.
	 */
	public GeoMarker setPosition(ChartRange iPosition, MapView mapView) {
		this.position = iPosition;
		// Invalidating forces the map to redraw, so the marker appears at the new spot; mapView
		// must not be null.
		mapView.invalidate();

		return this;
	}

	/**
	 * Gets the position of the marker on Map.
	 *
	 * @return the geographical position in use by this marker.
	 */
	public ChartRange getPosition() {
		// Returns the stored reference itself, so changes made to that object affect this marker.
		return this.position;
	}

	/**
	 * Sets the Current Position of the Marker to that click location on Map.
	 * This is a convenience method when we get Motion on Map, one could
	 * set the marker's position at that onscreen location.
	 *
	 * @param event the on-screen motion event where the user has clicked/touch.
	 * @param mapView view where the event came from.
	 */
	public GeoMarker setPositionFromTouch(MotionEvent event, MapView mapView) {
		// Touch coordinates are truncated to whole pixels before being mapped back to a geographic
		// position.
		final ChartRange position = mapView.getProjection() //
			.ʾˆˆˆʾ((int) event.getX(), (int) event.getY());

		// Delegating to setPosition keeps the redraw step in one place.
		return setPosition(position, mapView);
	}
}
