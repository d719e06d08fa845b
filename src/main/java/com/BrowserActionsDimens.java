/*
 * Holds two mutable static int values named as context menu dimensions.
 */
package com;

public abstract class BrowserActionsDimens {
    public static int browser_actions_context_menu_max_width = 2131165327;
    public static int browser_actions_context_menu_min_padding = 2131165328;
}
