/*
 * Simple mutable event holding a MapView and the x and y scroll values passed to it.
 */
package com;

import org.osmdroid.views.MapView;

public class ScrollEvent {
    public MapView mapView;
    public int scrollX;
    public int scrollY;

    public ScrollEvent(MapView mapView, int x, int y) {
        this.mapView = mapView;
        this.scrollX = x;
        this.scrollY = y;
    }

    /**
     * Output lists the map view and both scroll values.
     */
    @Override
    public String toString() {
        return "ScrollEvent [source=" + this.mapView + ", x=" + this.scrollX + ", y=" + this.scrollY + "]";
    }
}
