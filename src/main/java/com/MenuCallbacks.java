/*
 * Callback contract for a menu's lifecycle: creating, preparing, selecting an item and removing
 * it.
 */
package com;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuCallbacks {
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    boolean onMenuItemSelected(MenuItem menuItem);

    void onPrepareMenu(Menu menu);

    void onRemoveMenu(Menu menu);
}
