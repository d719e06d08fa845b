/*
 * Contract for building, preparing and handling an options menu tied to a map view, plus a
 * visibility flag.
 */
package com;

import android.view.Menu;
import android.view.MenuItem;

import org.osmdroid.views.MapView;

public interface RequestHandler {

    boolean onCreateMenu(Menu menu, int id, MapView mapView);

    boolean onMenuItemSelected(MenuItem menuItem, int id, MapView mapView);

    boolean onPrepareMenu(Menu menu, int id, MapView mapView);

    boolean isMenuVisible();

    void setMenuVisible(boolean visible);
}
