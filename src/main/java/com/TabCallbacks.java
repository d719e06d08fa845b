/*
 * Callbacks for a tabbed control: count tabs, react to selection, and reset.
 */
package com;

public interface TabCallbacks {
    int getTabCount();
    void onTabSelected(int position);
    void onTabReset();
}
