/*
 * Gives each drawable name a fixed int resource id, held in a public static field. The class has
 * no methods, so callers read the ids directly as DrawableIds.name. The fields are public and not
 * final, so any code may overwrite one, and every later read anywhere in the process then sees the
 * new value. No two fields share a value, and the largest is 2131231967, well inside the positive
 * int range.
 */
package com;

/**
 * Each field holds a drawable resource id. The values are not contiguous, for example 2131230834
 * is followed by 2131230837, so an id is never derived by adding an offset to a neighbour.
 * Fields are not final, so Java reads each id at run time instead of inlining it into callers.
 */
public abstract class DrawableIds {
   /**
    * The first 63 fields, from here through abc_spinner_textfield_background_material, take every
    * value from 2131230772 to 2131230834 in turn, so within this run each id is one more than the
    * field above it. A field added among them would need a value outside that range, since none of
    * those values is free.
    */
   public static int abc_ab_share_pack_mtrl_alpha = 2131230772;
   public static int abc_action_bar_item_background_material = 2131230773;
   public static int abc_btn_borderless_material = 2131230774;
   public static int abc_btn_check_material = 2131230775;
   public static int abc_btn_check_material_anim = 2131230776;
   public static int abc_btn_check_to_on_mtrl_000 = 2131230777;
   public static int abc_btn_check_to_on_mtrl_015 = 2131230778;
   public static int abc_btn_colored_material = 2131230779;
   public static int abc_btn_default_mtrl_shape = 2131230780;
   public static int abc_btn_radio_material = 2131230781;
   public static int abc_btn_radio_material_anim = 2131230782;
   public static int abc_btn_radio_to_on_mtrl_000 = 2131230783;
   public static int abc_btn_radio_to_on_mtrl_015 = 2131230784;
   public static int abc_btn_switch_to_on_mtrl_00001 = 2131230785;
   public static int abc_btn_switch_to_on_mtrl_00012 = 2131230786;
   public static int abc_cab_background_internal_bg = 2131230787;
   public static int abc_cab_background_top_material = 2131230788;
   public static int abc_cab_background_top_mtrl_alpha = 2131230789;
   public static int abc_control_background_material = 2131230790;
   public static int abc_dialog_material_background = 2131230791;
   public static int abc_edit_text_material = 2131230792;
   public static int abc_ic_ab_back_material = 2131230793;
   public static int abc_ic_arrow_drop_right_black_24dp = 2131230794;
   public static int abc_ic_clear_material = 2131230795;
   public static int abc_ic_commit_search_api_mtrl_alpha = 2131230796;
   public static int abc_ic_go_search_api_material = 2131230797;
   public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230798;
   public static int abc_ic_menu_cut_mtrl_alpha = 2131230799;
   public static int abc_ic_menu_overflow_material = 2131230800;
   public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230801;
   public static int abc_ic_menu_selectall_mtrl_alpha = 2131230802;
   public static int abc_ic_menu_share_mtrl_alpha = 2131230803;
   public static int abc_ic_search_api_material = 2131230804;
   public static int abc_ic_voice_search_api_material = 2131230805;
   public static int abc_item_background_holo_dark = 2131230806;
   public static int abc_item_background_holo_light = 2131230807;
   public static int abc_list_divider_material = 2131230808;
   public static int abc_list_divider_mtrl_alpha = 2131230809;
   public static int abc_list_focused_holo = 2131230810;
   public static int abc_list_longpressed_holo = 2131230811;
   public static int abc_list_pressed_holo_dark = 2131230812;
   public static int abc_list_pressed_holo_light = 2131230813;
   public static int abc_list_selector_background_transition_holo_dark = 2131230814;
   public static int abc_list_selector_background_transition_holo_light = 2131230815;
   public static int abc_list_selector_disabled_holo_dark = 2131230816;
   public static int abc_list_selector_disabled_holo_light = 2131230817;
   public static int abc_list_selector_holo_dark = 2131230818;
   public static int abc_list_selector_holo_light = 2131230819;
   public static int abc_menu_hardkey_panel_mtrl_mult = 2131230820;
   public static int abc_popup_background_mtrl_mult = 2131230821;
   public static int abc_ratingbar_indicator_material = 2131230822;
   public static int abc_ratingbar_material = 2131230823;
   public static int abc_ratingbar_small_material = 2131230824;
   public static int abc_scrubber_control_off_mtrl_alpha = 2131230825;
   public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230826;
   public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230827;
   public static int abc_scrubber_primary_mtrl_alpha = 2131230828;
   public static int abc_scrubber_track_mtrl_alpha = 2131230829;
   public static int abc_seekbar_thumb_material = 2131230830;
   public static int abc_seekbar_tick_mark_material = 2131230831;
   public static int abc_seekbar_track_material = 2131230832;
   public static int abc_spinner_mtrl_am_alpha = 2131230833;
   public static int abc_spinner_textfield_background_material = 2131230834;
   /**
    * These five ids run unbroken from 2131230837 to 2131230841; after them no field here uses
    * 2131230842 to 2131230844.
    */
   public static int abc_switch_thumb_material = 2131230837;
   public static int abc_switch_track_mtrl_alpha = 2131230838;
   public static int abc_tab_indicator_material = 2131230839;
   public static int abc_tab_indicator_mtrl_alpha = 2131230840;
   public static int abc_text_cursor_material = 2131230841;
   /**
    * The last six abc_ ids take 2131230845 through 2131230850, and abc_vector_test closes the run.
    */
   public static int abc_textfield_activated_mtrl_alpha = 2131230845;
   public static int abc_textfield_default_mtrl_alpha = 2131230846;
   public static int abc_textfield_search_activated_mtrl_alpha = 2131230847;
   public static int abc_textfield_search_default_mtrl_alpha = 2131230848;
   public static int abc_textfield_search_material = 2131230849;
   public static int abc_vector_test = 2131230850;
   /**
    * The ten ayp_ ids form one unbroken block, 2131230893 through 2131230902, which starts 43
    * above abc_vector_test.
    */
   public static int ayp_background_item_selected = 2131230893;
   public static int ayp_drop_shadow_bottom = 2131230894;
   public static int ayp_drop_shadow_top = 2131230895;
   public static int ayp_ic_fullscreen_24dp = 2131230896;
   public static int ayp_ic_fullscreen_exit_24dp = 2131230897;
   public static int ayp_ic_menu_24dp = 2131230898;
   public static int ayp_ic_pause_36dp = 2131230899;
   public static int ayp_ic_play_36dp = 2131230900;
   public static int ayp_ic_youtube_24dp = 2131230901;
   public static int ayp_shape_rounded_corners = 2131230902;
   /**
    * The four btn_checkbox_ ids run from 2131231002 to 2131231005, 100 above the end of the ayp_
    * block.
    */
   public static int btn_checkbox_checked_mtrl = 2131231002;
   public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231003;
   public static int btn_checkbox_unchecked_mtrl = 2131231004;
   public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231005;
   /**
    * The btn_radio_ ids skip 2131231006 and take 2131231007 through 2131231010.
    */
   public static int btn_radio_off_mtrl = 2131231007;
   public static int btn_radio_off_to_on_mtrl_animation = 2131231008;
   public static int btn_radio_on_mtrl = 2131231009;
   public static int btn_radio_on_to_off_mtrl_animation = 2131231010;
   /**
    * The notification ids fall in two runs: eight from 2131231764 to 2131231771, then, skipping
    * 2131231772, four from 2131231773 to 2131231776.
    */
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
   /**
    * The two tooltip ids, 2131231966 and 2131231967, are consecutive and are the largest values in
    * the class.
    */
   public static int tooltip_frame_dark = 2131231966;
   public static int tooltip_frame_light = 2131231967;
   /**
    * Declaration order is not numeric order: these two ids, 2131231226 and 2131231227, are smaller
    * than the notification and tooltip ids above them, so code must not treat the field list as
    * sorted by value.
    */
   public static int fast_scroller_bubble = 2131231226;
   public static int fast_scroller_handle = 2131231227;
}
