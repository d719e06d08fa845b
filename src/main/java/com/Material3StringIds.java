/*
 * Table of 57 integer ids keyed by m3c_ names, running consecutively from 2131952331 to 2131952387
 * in alphabetical name order. The fields are static but not final, so they are not compile-time
 * constants. They cannot serve as switch labels and are read at run time. An assignment anywhere
 * would change the value every reader sees. Nothing in this class reads or writes them; they are
 * plain lookup keys.
 */
package com;

public abstract class Material3StringIds {

    /**
     * The five bottom_sheet ids take 2131952331 through 2131952335, each exactly one above the
     * entry before it.
     */
    public static int m3c_bottom_sheet_collapse_description = 2131952331;

    public static int m3c_bottom_sheet_dismiss_description = 2131952332;

    public static int m3c_bottom_sheet_drag_handle_description = 2131952333;

    public static int m3c_bottom_sheet_expand_description = 2131952334;

    public static int m3c_bottom_sheet_pane_title = 2131952335;

    /**
     * The date_input ids occupy 2131952336 to 2131952343, eight values.
     */
    public static int m3c_date_input_headline = 2131952336;

    public static int m3c_date_input_headline_description = 2131952337;

    public static int m3c_date_input_invalid_for_pattern = 2131952338;

    public static int m3c_date_input_invalid_not_allowed = 2131952339;

    public static int m3c_date_input_invalid_year_range = 2131952340;

    public static int m3c_date_input_label = 2131952341;

    public static int m3c_date_input_no_input_description = 2131952342;

    public static int m3c_date_input_title = 2131952343;

    /**
     * The date_picker ids take fifteen values, 2131952344 to 2131952358.
     */
    public static int m3c_date_picker_headline = 2131952344;

    public static int m3c_date_picker_headline_description = 2131952345;

    public static int m3c_date_picker_navigate_to_year_description = 2131952346;

    public static int m3c_date_picker_no_selection_description = 2131952347;

    public static int m3c_date_picker_scroll_to_earlier_years = 2131952348;

    public static int m3c_date_picker_scroll_to_later_years = 2131952349;

    public static int m3c_date_picker_switch_to_calendar_mode = 2131952350;

    public static int m3c_date_picker_switch_to_day_selection = 2131952351;

    public static int m3c_date_picker_switch_to_input_mode = 2131952352;

    public static int m3c_date_picker_switch_to_next_month = 2131952353;

    public static int m3c_date_picker_switch_to_previous_month = 2131952354;

    public static int m3c_date_picker_switch_to_year_selection = 2131952355;

    public static int m3c_date_picker_title = 2131952356;

    public static int m3c_date_picker_today_description = 2131952357;

    public static int m3c_date_picker_year_picker_pane_title = 2131952358;

    /**
     * The date_range ids take eight values, 2131952359 to 2131952366.
     */
    public static int m3c_date_range_input_invalid_range_input = 2131952359;

    public static int m3c_date_range_input_title = 2131952360;

    public static int m3c_date_range_picker_day_in_range = 2131952361;

    public static int m3c_date_range_picker_end_headline = 2131952362;

    public static int m3c_date_range_picker_scroll_to_next_month = 2131952363;

    public static int m3c_date_range_picker_scroll_to_previous_month = 2131952364;

    public static int m3c_date_range_picker_start_headline = 2131952365;

    public static int m3c_date_range_picker_title = 2131952366;

    /**
     * The next seven ids, dialog through suggestions_available, run 2131952367 to 2131952373. For
     * example, m3c_dialog sits 36 above the first bottom_sheet id, since 2131952367 - 2131952331 =
     * 36.
     */
    public static int m3c_dialog = 2131952367;

    public static int m3c_dropdown_menu_collapsed = 2131952368;

    public static int m3c_dropdown_menu_expanded = 2131952369;

    public static int m3c_dropdown_menu_toggle = 2131952370;

    public static int m3c_search_bar_search = 2131952371;

    public static int m3c_snackbar_dismiss = 2131952372;

    public static int m3c_suggestions_available = 2131952373;

    /**
     * The time_picker ids take twelve values, 2131952374 to 2131952385.
     */
    public static int m3c_time_picker_am = 2131952374;

    public static int m3c_time_picker_hour = 2131952375;

    public static int m3c_time_picker_hour_24h_suffix = 2131952376;

    public static int m3c_time_picker_hour_selection = 2131952377;

    public static int m3c_time_picker_hour_suffix = 2131952378;

    public static int m3c_time_picker_hour_text_field = 2131952379;

    public static int m3c_time_picker_minute = 2131952380;

    public static int m3c_time_picker_minute_selection = 2131952381;

    public static int m3c_time_picker_minute_suffix = 2131952382;

    public static int m3c_time_picker_minute_text_field = 2131952383;

    public static int m3c_time_picker_period_toggle_description = 2131952384;

    public static int m3c_time_picker_pm = 2131952385;

    /**
     * The two tooltip ids end the run at 2131952386 and 2131952387.
     */
    public static int m3c_tooltip_long_press_label = 2131952386;

    public static int m3c_tooltip_pane_description = 2131952387;
}
