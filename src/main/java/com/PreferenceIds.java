/*
 * Keeps nine preference-screen view id values from R.id in public, non-final static int fields
 * that any class can read or reassign.
 */
package com;

public abstract class PreferenceIds {

    public static int preferences_header = R.id.preferences_header;

    public static int preferences_sliding_pane_layout = R.id.preferences_sliding_pane_layout;

    public static int preferences_detail = R.id.preferences_detail;

    public static int seekbar = R.id.seekbar;
    public static int seekbar_value = R.id.seekbar_value;
    public static int switchWidget = R.id.switchWidget;
    public static int icon_frame = R.id.icon_frame;

    public static int spinner = R.id.spinner;
    public static int recycler_view = R.id.recycler_view;



}
