package com;

/**
 * What the older feed screen offers the fragments it hosts.
 */
public interface MainActivityCallbacks {
    void hideToolbar();

    void refreshActionBar();
}
