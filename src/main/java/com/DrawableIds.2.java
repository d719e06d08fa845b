package com;

/**
 * Fields are not final, so Java reads each id at run time instead of inlining it into callers.
 */
public abstract class DrawableIds {
    public static int fast_scroller_bubble = 2131231226;
    public static int fast_scroller_handle = 2131231227;
    public static int notification_action_background = 2131231764;
    public static int notification_bg = 2131231765;
    public static int notification_bg_low = 2131231766;
    public static int notification_bg_low_normal = 2131231767;
    public static int notification_bg_low_pressed = 2131231768;
    public static int notification_bg_normal = 2131231769;
    public static int notification_bg_normal_pressed = 2131231770;
    public static int notification_icon_background = 2131231771;
    public static int notification_template_icon_bg = 2131231773;
    public static int notification_template_icon_low_bg = 2131231774;
    public static int notification_tile_bg = 2131231775;
    public static int notify_panel_notification_icon_bg = 2131231776;
}
