/*
 * Seven public static int fields named after colours and opacities, each holding a fixed integer;
 * none is final, so each can be reassigned at runtime.
 */
package com;

public abstract class ExoColorResources {
    public static int exo_black_opacity_60 = 2131099916;
    public static int exo_black_opacity_70 = 2131099917;
    public static int exo_bottom_bar_background = 2131099918;
    public static int exo_edit_mode_background_color = 2131099919;
    public static int exo_styled_error_message_background = 2131099920;
    public static int exo_white = 2131099921;
    public static int exo_white_opacity_70 = 2131099922;
}
