/*
 * Holds integer resource ids for compat notification text appearances and widget styles, kept as
 * non-final static fields so callers refer to them by name rather than by literal value.
 */
package com;

public abstract class CompatResourceIds {
    public static int TextAppearance_Compat_Notification = 2132017788;
    public static int TextAppearance_Compat_Notification_Info = 2132017789;
    public static int TextAppearance_Compat_Notification_Line2 = 2132017791;
    public static int TextAppearance_Compat_Notification_Time = 2132017794;
    public static int TextAppearance_Compat_Notification_Title = 2132017796;
    public static int Widget_Compat_NotificationActionContainer = 2132018168;
    public static int Widget_Compat_NotificationActionText = 2132018169;
    public static int Widget_Support_CoordinatorLayout = 2132018480;
}
