/*
 * Integer layout resource ids, each one a public static field that is not final and so can be
 * reassigned at run time. Values rise in declaration order but skip numbers between groups, so the
 * ids are not contiguous.
 */
package com;

public abstract class LayoutIds {
    /**
     * Ids with the abc_ prefix run without gaps from abc_action_bar_title_item to abc_tooltip,
     * each one greater than the last.
     */
    public static int abc_action_bar_title_item = 2131558400;
    public static int abc_action_bar_up_container = 2131558401;
    public static int abc_action_menu_item_layout = 2131558402;
    public static int abc_action_menu_layout = 2131558403;
    public static int abc_action_mode_bar = 2131558404;
    public static int abc_action_mode_close_item_material = 2131558405;
    public static int abc_activity_chooser_view = 2131558406;
    public static int abc_activity_chooser_view_list_item = 2131558407;
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    public static int abc_alert_dialog_material = 2131558409;
    public static int abc_alert_dialog_title_material = 2131558410;
    public static int abc_cascading_menu_item_layout = 2131558411;
    public static int abc_dialog_title_material = 2131558412;
    public static int abc_expanded_menu_layout = 2131558413;
    public static int abc_list_menu_item_checkbox = 2131558414;
    public static int abc_list_menu_item_icon = 2131558415;
    public static int abc_list_menu_item_layout = 2131558416;
    public static int abc_list_menu_item_radio = 2131558417;
    public static int abc_popup_menu_header_item_layout = 2131558418;
    public static int abc_popup_menu_item_layout = 2131558419;
    public static int abc_screen_content_include = 2131558420;
    public static int abc_screen_simple = 2131558421;
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    public static int abc_screen_toolbar = 2131558423;
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    public static int abc_search_view = 2131558425;
    public static int abc_select_dialog_material = 2131558426;
    public static int abc_tooltip = 2131558427;
    /**
     * The activity_ ids are not consecutive; each one jumps several numbers ahead of the id before
     * it.
     */
    public static int activity_feed_select = 2131558437;
    public static int activity_ria_widget_settings = 2131558445;
    public static int activity_setting_update_period = 2131558448;
    public static int collection_widget = 2131558487;
    public static int custom_dialog = 2131558502;
    /**
     * Ids with the design_ prefix form one unbroken ascending run.
     */
    public static int design_bottom_navigation_item = 2131558503;
    public static int design_bottom_sheet_dialog = 2131558504;
    public static int design_layout_snackbar = 2131558505;
    public static int design_layout_snackbar_include = 2131558506;
    public static int design_layout_tab_icon = 2131558507;
    public static int design_layout_tab_text = 2131558508;
    public static int design_menu_item_action_area = 2131558509;
    public static int design_navigation_item = 2131558510;
    public static int design_navigation_item_header = 2131558511;
    public static int design_navigation_item_separator = 2131558512;
    public static int design_navigation_item_subheader = 2131558513;
    public static int design_navigation_menu = 2131558514;
    public static int design_navigation_menu_item = 2131558515;
    public static int design_text_input_end_icon = 2131558516;
    public static int design_text_input_start_icon = 2131558517;
    /**
     * The two ime_ ids are adjacent to each other.
     */
    public static int ime_base_split_test_activity = 2131558595;
    public static int ime_secondary_split_test_activity = 2131558596;
    /**
     * The mtrl_ ids skip numbers twice: once after mtrl_alert_select_dialog_singlechoice and once
     * after mtrl_layout_snackbar_include.
     */
    public static int mtrl_alert_dialog = 2131558784;
    public static int mtrl_alert_dialog_actions = 2131558785;
    public static int mtrl_alert_dialog_title = 2131558786;
    public static int mtrl_alert_select_dialog_item = 2131558787;
    public static int mtrl_alert_select_dialog_multichoice = 2131558788;
    public static int mtrl_alert_select_dialog_singlechoice = 2131558789;
    public static int mtrl_calendar_day = 2131558791;
    public static int mtrl_calendar_day_of_week = 2131558792;
    public static int mtrl_calendar_days_of_week = 2131558793;
    public static int mtrl_calendar_horizontal = 2131558794;
    public static int mtrl_calendar_month = 2131558795;
    public static int mtrl_calendar_month_labeled = 2131558796;
    public static int mtrl_calendar_month_navigation = 2131558797;
    public static int mtrl_calendar_months = 2131558798;
    public static int mtrl_calendar_vertical = 2131558799;
    public static int mtrl_calendar_year = 2131558800;
    public static int mtrl_layout_snackbar = 2131558801;
    public static int mtrl_layout_snackbar_include = 2131558802;
    public static int mtrl_picker_actions = 2131558804;
    public static int mtrl_picker_dialog = 2131558805;
    public static int mtrl_picker_fullscreen = 2131558806;
    public static int mtrl_picker_header_dialog = 2131558807;
    public static int mtrl_picker_header_fullscreen = 2131558808;
    public static int mtrl_picker_header_selection_text = 2131558809;
    public static int mtrl_picker_header_title_text = 2131558810;
    public static int mtrl_picker_header_toggle = 2131558811;
    public static int mtrl_picker_text_input_date = 2131558812;
    public static int mtrl_picker_text_input_date_range = 2131558813;
    /**
     * The notification_ ids come in adjacent pairs, with gaps between the pairs.
     */
    public static int notification_action = 2131558822;
    public static int notification_action_tombstone = 2131558823;
    public static int notification_template_custom_big = 2131558830;
    public static int notification_template_icon_group = 2131558831;
    public static int notification_template_part_chronometer = 2131558835;
    public static int notification_template_part_time = 2131558836;
    /**
     * The three select_dialog_ ids are consecutive.
     */
    public static int select_dialog_item_material = 2131558879;
    public static int select_dialog_multichoice_material = 2131558880;
    public static int select_dialog_singlechoice_material = 2131558881;
    public static int support_simple_spinner_dropdown_item = 2131558892;
    /**
     * The widget_ ids are consecutive except for one skipped number before widget_ria_list_item.
     */
    public static int widget_article_list_item = 2131558908;
    public static int widget_button_bar = 2131558909;
    public static int widget_delimiter = 2131558910;
    public static int widget_list_item_no_app = 2131558911;
    public static int widget_list_item_no_data = 2131558912;
    public static int widget_loading_view = 2131558913;
    public static int widget_ria_list_item = 2131558915;
    public static int widget_settings_feed_list_item = 2131558916;
}
