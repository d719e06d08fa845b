/*
 * Groups two public static int fields under an abstract, field-only class.
 */
package com;

public abstract class AbcResourceIds {

  public static int abc_action_bar_embed_tabs = 2131034112;
  public static int abc_config_actionMenuItemAllCaps = 2131034113;
}
