/*
 * Static helpers that forward menu calls to whichever menu implementation is given.
 */
package com;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

public final class MenuCompat {

    private MenuCompat() {
    }

    @Deprecated
    public static void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }

    @SuppressLint("NewApi")
    public static void setGroupDividerEnabled2(Menu menu, boolean enabled) {
        // Support menus take the divider setting on any API level. Plain platform menus only have
        // setGroupDividerEnabled from API 28, so on older devices the call is skipped without any
        // error.
        if (menu instanceof SupportMenu) {
            ((SupportMenu) menu).setGroupDividerEnabled(enabled);
        } else if (Build.VERSION.SDK_INT >= 28) {
            menu.setGroupDividerEnabled(enabled);
        }
    }
}
