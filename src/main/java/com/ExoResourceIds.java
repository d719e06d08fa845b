/*
 * Gathers ten public static int fields whose values rise by one from each field to the next, from
 * exo_legacy_player_control_view to exo_track_selection_dialog; none is final, so code could
 * reassign them.
 */
package com;

/** Layout resource ids for Exo. */
public abstract class ExoResourceIds {

  public static int exo_legacy_player_control_view = 2131558519;

  public static int exo_list_divider = 2131558520;

  public static int exo_player_control_ffwd_button = 2131558521;

  public static int exo_player_control_rewind_button = 2131558522;

  public static int exo_player_control_view = 2131558523;

  public static int exo_player_view = 2131558524;

  public static int exo_styled_settings_list = 2131558525;

  public static int exo_styled_settings_list_item = 2131558526;

  public static int exo_styled_sub_settings_list_item = 2131558527;

  public static int exo_track_selection_dialog = 2131558528;
}
