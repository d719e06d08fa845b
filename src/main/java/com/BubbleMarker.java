package com;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class BubbleMarker extends MapOverlay {
	public static Drawable defaultIcon = null;
	public static MarkerInfoBubble sharedBubble=null;
	public Drawable icon, ownIcon; //marker image, own or shared
	public Resources resources; //resources of the map view's context
	public float rotation; //marker rotation, in degrees
	public float alpha; //marker transparency
	public GeoPoint position; //position of marker anchor, in lat/lon
	public float anchorX, anchorY; //anchor point of marker icon, (0.0, 0.0) = top-left
	public float bubbleAnchorX, bubbleAnchorY; //anchor point of bubble, (0.0, 0.0) = top-left
	public boolean draggable; //if true, marker can be dragged
	public boolean dragActive;
	public Point pixelPosition = new Point();
	public boolean bubbleVisible = true;
	public float dragOffset = 0.0f; //vertical drag offset, in mm
	public boolean flipped = false;
	public int backgroundColor = Color.WHITE;
	public int textColor = Color.BLACK;
	public int textSize = 24;
	public boolean dragging = false;

	//Actual alignment in draw() depends also on rotation.

	/**
	 * Creates a marker for this map view. By default, this marker is anchored at the bottom center
	 * of its icon.
	 */
	public BubbleMarker(MapView mapView) {
		this(mapView, mapView.getContext());
	}

	public BubbleMarker(MapView mapView, Context resourceProxy) {
		super();
		resources = mapView.getContext().getResources();
		rotation = 0.0f;
		alpha = 1.0f;

		position = new GeoPoint(0.0, 0.0);
		anchorX = 0.5f;
		anchorY = 0.5f;
		bubbleAnchorX = 0.5f;
		bubbleAnchorY = 0.0f;
		draggable = false;
		dragActive = false;
		if (defaultIcon == null)
			defaultIcon = resourceProxy.getResources().getDrawable(DrawableIds.marker_default);
		icon = defaultIcon;
		setAnchor(0.5f, 1.0f);
		
		if (sharedBubble==null || sharedBubble.getMapView()!=mapView){
			//If not yet defined or associated to another MapView, create a new bubble:
			sharedBubble = new MarkerInfoBubble(BubbleIds.bonuspack_bubble, mapView);
		}
		setBubble(sharedBubble); //share this bubble instance between all markers having default bubble.
	}

	public void setBubble(MarkerInfoBubble bubble){
		if (infoWindow!=null && infoWindow!=sharedBubble)
			infoWindow.onDetach();
		infoWindow = bubble;
	}
	
	@Override public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow)
			return;

		if (icon == null)
			return;
		
		mapView.getProjection().toPixels(position, pixelPosition);
		int iconWidth = icon.getIntrinsicWidth();
		int iconHeight = icon.getIntrinsicHeight();
		Rect rect = new Rect(0, 0, iconWidth, iconHeight);
		rect.offset(-(int)(anchorX*iconWidth), -(int)(anchorY*iconHeight));
		icon.setBounds(rect);
		icon.setAlpha((int)(alpha*255));
		float finalRotation = (flipped)? -rotation : mapView.getMapOrientation()- rotation;
		OverlayDrawing.drawAt(canvas, icon, pixelPosition.x, pixelPosition.y, false, finalRotation);

		if (isBubbleShown())
			infoWindow.draw();
	}
	
	/** get position (in lat/lon) of this marker, or drag position */
	public GeoPoint getPosition() {
		return position;
	}

	public boolean isBubbleShown() {
		if (infoWindow instanceof MarkerInfoBubble) {
			MarkerInfoBubble be = (MarkerInfoBubble) infoWindow;
			return (be!=null && be.isOpen() && be.getMarker()==this);
		} else {
			return super.isInfoWindowOpen();
		}
	}
	
	public void moveToDrag(MotionEvent event, MapView mapView) {
		float pixelOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, dragOffset, mapView.getContext().getResources().getDisplayMetrics());
		GeoPoint newPosition = (GeoPoint)mapView.getProjection().fromPixels((int)event.getX(), (int)(event.getY()-pixelOffset));
		position = newPosition;
		mapView.invalidate();
	}

	/**
	 * Opens the bubble on the given marker and, if enabled, centers the map on it.
	 */
	public boolean onBubbleTap(BubbleMarker marker, MapView mapView) {
		marker.updateBubblePosition();
		if (marker.bubbleVisible)
			mapView.getController().ʾ(marker.getPosition()); //center on the marker
		return true;
	}

	/** set position (in lat/lon) of this marker */
	public void setPosition(GeoPoint position) {
		this.position = position.clone();
		//if bubble is shown, update it:
		if (isBubbleShown()){
			closeInfoWindow();
			updateBubblePosition();
		}
	}

	/** convenient method to compute position and pass it to infoWindow */
	public void updateBubblePosition() {
		if (infoWindow == null)
			return;
		int offsetX = (int)(icon.getIntrinsicWidth() * bubbleAnchorX) - (int)(icon.getIntrinsicWidth() * anchorX);
		int offsetY = (int)(icon.getIntrinsicHeight() * bubbleAnchorY) - (int)(icon.getIntrinsicHeight() * anchorY);
		infoWindow.open(this, position, offsetX, offsetY);
	}

	/**
	 * Tells whether the point of the event, in screen coordinates, lies within the bounds of
	 * this marker's icon. The <code>mapView</code> is passed for projection.
	 */
	public boolean hitTest(MotionEvent event, MapView mapView) {
		mapView.getProjection().toPixels(position, pixelPosition);

		Rect rect = mapView.getScreenRect(null);
		int x = -pixelPosition.x + rect.left + (int)event.getX();
		int y = -pixelPosition.y + rect.top + (int)event.getY();
		return (icon!=null && icon.getBounds().contains(x, y));
	}

	/**
	 * sets anchor point of marker icon (0.5, 1.0 = bottom center by default)
	 */
	public void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	/** handling marker dragging */
	@Override public boolean onDragTouch(MotionEvent event, MapView mapView) {
		if (!draggable || !dragActive)
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			dragActive = false;
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			moveToDrag(event, mapView);
			return true;
		}
		return false;
	}

	@Override public boolean onSingleTap(MotionEvent event, MapView mapView) {
		boolean touched = hitTest(event, mapView);
		if (touched && draggable) {
			dragActive = true;
			closeInfoWindow();
			moveToDrag(event, mapView);
		}
		return touched;
	}

	@Override public boolean onLongPress(MotionEvent event, MapView mapView) {
		boolean touched = hitTest(event, mapView);
		if (touched)
			return onBubbleTap(this, mapView);
		else
			return touched;
	}
	
	/** getOwnIcon returns the defined and local marker own icon, or null. */
	public Drawable getOwnIcon() {
		return ownIcon;
	}

	@Override public void onDetach(MapView mapView) {
		DrawablePool.getInstance().recycle(icon);
		icon = null;
		DrawablePool.getInstance().recycle(ownIcon);
		resources = null;
		setRelatedObject(null);
		if (isBubbleShown())
			closeInfoWindow();
		setBubble(null);
		onDestroy();
		super.onDetach(mapView);
	}
}
