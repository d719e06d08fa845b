/*
 * Forwards to ListView.canScrollList to report scrollability in the given direction.
 */
package com;

import android.widget.ListView;

public abstract class ListViewScrollHelper {
    public static boolean canScrollList(ListView ListView, int direction) {
        return ListView.canScrollList(direction);
    }
}
