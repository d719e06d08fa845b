/*
 * Holds named int identifiers as public static fields, so code can refer to each value by its
 * field name. Because none of the fields is final, none is a constant expression. Java does not
 * inline them into callers, they cannot serve as switch case labels, and any code can reassign
 * them at runtime. No two fields hold the same value.
 */
package com;

public abstract class ViewIds2 {
    /**
     * From here down to youtube_player_seekbar the names run alphabetically, and the values rise
     * strictly with them.
     */
    public static int action_container = 2131361860;
    public static int action_divider = 2131361863;
    public static int action_image = 2131361865;
    public static int action_text = 2131361875;
    public static int actions = 2131361877;
    public static int activity_chooser_view_content = 2131361878;
    public static int add = 2131361886;
    public static int alertTitle = 2131361902;
    public static int async = 2131361958;
    public static int blocking = 2131362024;
    public static int bottom = 2131362028;
    public static int buttonPanel = 2131362052;
    public static int checkbox = 2131362089;
    public static int checked = 2131362090;
    public static int chronometer = 2131362099;
    public static int content = 2131362138;
    public static int contentPanel = 2131362140;
    public static int controls_container = 2131362165;
    public static int custom = 2131362175;
    public static int customPanel = 2131362176;
    public static int custom_action_left_button = 2131362177;
    public static int custom_action_right_button = 2131362178;
    public static int decor_content_parent = 2131362186;
    public static int default_activity_button = 2131362187;
    public static int dialog_button = 2131362200;
    public static int drop_shadow_bottom = 2131362239;
    public static int drop_shadow_top = 2131362240;
    public static int edit_query = 2131362251;
    public static int end = 2131362279;
    public static int expand_activities_button = 2131362363;
    public static int expanded_menu = 2131362372;
    public static int extra_views_container = 2131362377;
    public static int forever = 2131362426;
    public static int fullscreen_button = 2131362449;
    public static int group_divider = 2131362486;
    public static int home = 2131362499;
    public static int icon = 2131362534;
    public static int icon_group = 2131362536;
    public static int image = 2131362544;
    public static int info = 2131362588;
    public static int italic = 2131362620;
    /**
     * Names and values jump here: the value rises by 298 from italic, and the next name, left,
     * comes right after it.
     */
    public static int item_touch_helper_previous_elevation = 2131362918;
    public static int left = 2131362930;
    /**
     * line1 and line3 differ by only 1, so a gap in a name's numbering does not imply a gap in the
     * values.
     */
    public static int line1 = 2131362943;
    public static int line3 = 2131362944;
    public static int listMode = 2131362953;
    public static int list_item = 2131362955;
    public static int live_video_indicator = 2131362956;
    public static int menu_button = 2131363042;
    public static int menu_root = 2131363047;
    public static int message = 2131363048;
    public static int multiply = 2131363100;
    public static int none = 2131363149;
    public static int normal = 2131363150;
    public static int notification_background = 2131363157;
    public static int notification_main_column = 2131363158;
    public static int notification_main_column_container = 2131363159;
    public static int off = 2131363165;
    public static int on = 2131363167;
    public static int panel = 2131363204;
    public static int parentPanel = 2131363207;
    public static int play_pause_button = 2131363236;
    public static int progress = 2131363303;
    public static int progress_circular = 2131363308;
    public static int progress_horizontal = 2131363310;
    public static int radio = 2131363332;
    public static int recycler_view = 2131363367;
    public static int right = 2131363386;
    public static int right_icon = 2131363389;
    public static int right_side = 2131363392;
    public static int screen = 2131363421;
    public static int scrollIndicatorDown = 2131363424;
    public static int scrollIndicatorUp = 2131363425;
    public static int scrollView = 2131363426;
    public static int search_badge = 2131363439;
    public static int search_bar = 2131363440;
    public static int search_button = 2131363441;
    public static int search_close_btn = 2131363442;
    public static int search_edit_frame = 2131363443;
    public static int search_go_btn = 2131363444;
    public static int search_mag_icon = 2131363445;
    public static int search_plate = 2131363448;
    public static int search_src_text = 2131363449;
    public static int search_voice_btn = 2131363450;
    public static int select_dialog_listview = 2131363456;
    public static int shortcut = 2131363498;
    public static int spacer = 2131363563;
    public static int split_action_bar = 2131363569;
    /**
     * src_atop, src_in and src_over take three consecutive values, so arithmetic on a neighbour
     * lands on another named field rather than on an unused value.
     */
    public static int src_atop = 2131363578;
    public static int src_in = 2131363579;
    public static int src_over = 2131363580;
    public static int start = 2131363582;
    public static int submenuarrow = 2131363605;
    public static int submit_area = 2131363606;
    public static int tabMode = 2131363626;
    /**
     * The tag_ fields rise with their names but skip values between tag_accessibility_pane_title
     * and tag_screen_reader_focusable, so they do not form one contiguous run.
     */
    public static int tag_accessibility_actions = 2131363631;
    public static int tag_accessibility_clickable_spans = 2131363632;
    public static int tag_accessibility_heading = 2131363633;
    public static int tag_accessibility_pane_title = 2131363634;
    public static int tag_screen_reader_focusable = 2131363649;
    public static int tag_transition_group = 2131363660;
    public static int tag_unhandled_key_event_manager = 2131363661;
    public static int tag_unhandled_key_listeners = 2131363662;
    public static int text = 2131363669;
    public static int text2 = 2131363670;
    public static int textSpacerNoButtons = 2131363674;
    public static int textSpacerNoTitle = 2131363675;
    public static int time = 2131363695;
    public static int title = 2131363698;
    public static int titleDividerNoCustom = 2131363699;
    public static int title_template = 2131363702;
    public static int top = 2131363715;
    public static int topPanel = 2131363717;
    public static int unchecked = 2131363774;
    public static int uniform = 2131363775;
    public static int up = 2131363777;
    public static int video_title = 2131363826;
    public static int wrap_content = 2131363880;
    public static int youtube_button = 2131363886;
    /**
     * youtube_player_seekbar holds the largest value in the class; the fields below restart from
     * lower values.
     */
    public static int youtube_player_seekbar = 2131363888;
    /**
     * A second run starts here and also rises strictly, but its values fall below and among those
     * of the first run. action_context_bar lies between action_container and action_divider, and
     * action_menu_divider lies between action_image and action_text, so declaration order is not
     * numeric order across the class.
     */
    public static int accessibility_action_clickable_span = 2131361812;
    /**
     * The custom action fields are declared in text order of their names, and the values follow
     * that order, not the numeric suffix. For example, _10 is 2131361815 rather than 2131361813
     * plus 10, and _2 follows _19 at 2131361825. A field must therefore be picked by its name, not
     * by adding its suffix to _0.
     */
    public static int accessibility_custom_action_0 = 2131361813;
    public static int accessibility_custom_action_1 = 2131361814;
    public static int accessibility_custom_action_10 = 2131361815;
    public static int accessibility_custom_action_11 = 2131361816;
    public static int accessibility_custom_action_12 = 2131361817;
    public static int accessibility_custom_action_13 = 2131361818;
    public static int accessibility_custom_action_14 = 2131361819;
    public static int accessibility_custom_action_15 = 2131361820;
    public static int accessibility_custom_action_16 = 2131361821;
    public static int accessibility_custom_action_17 = 2131361822;
    public static int accessibility_custom_action_18 = 2131361823;
    public static int accessibility_custom_action_19 = 2131361824;
    public static int accessibility_custom_action_2 = 2131361825;
    public static int accessibility_custom_action_20 = 2131361826;
    public static int accessibility_custom_action_21 = 2131361827;
    public static int accessibility_custom_action_22 = 2131361828;
    public static int accessibility_custom_action_23 = 2131361829;
    public static int accessibility_custom_action_24 = 2131361830;
    public static int accessibility_custom_action_25 = 2131361831;
    public static int accessibility_custom_action_26 = 2131361832;
    public static int accessibility_custom_action_27 = 2131361833;
    public static int accessibility_custom_action_28 = 2131361834;
    public static int accessibility_custom_action_29 = 2131361835;
    public static int accessibility_custom_action_3 = 2131361836;
    public static int accessibility_custom_action_30 = 2131361837;
    public static int accessibility_custom_action_31 = 2131361838;
    public static int accessibility_custom_action_4 = 2131361839;
    public static int accessibility_custom_action_5 = 2131361840;
    public static int accessibility_custom_action_6 = 2131361841;
    public static int accessibility_custom_action_7 = 2131361842;
    public static int accessibility_custom_action_8 = 2131361843;
    /**
     * _9 ends the custom action run at 2131361844, which is 31 above _0, so its 32 suffixes take
     * 32 consecutive values in text order.
     */
    public static int accessibility_custom_action_9 = 2131361844;
    /**
     * The action_bar fields take seven consecutive values from 2131361852, after a gap of seven
     * above the custom action run.
     */
    public static int action_bar = 2131361852;
    public static int action_bar_activity_content = 2131361853;
    public static int action_bar_container = 2131361854;
    public static int action_bar_root = 2131361855;
    public static int action_bar_spinner = 2131361856;
    public static int action_bar_subtitle = 2131361857;
    public static int action_bar_title = 2131361858;
    /**
     * action_context_bar and action_menu_divider each break the consecutive run, so the values
     * here cannot be derived from action_bar by a fixed offset.
     */
    public static int action_context_bar = 2131361861;
    public static int action_menu_divider = 2131361866;
    public static int action_menu_presenter = 2131361867;
    /**
     * The three action_mode fields follow action_menu_presenter by consecutive values and close
     * the second run.
     */
    public static int action_mode_bar = 2131361868;
    public static int action_mode_bar_stub = 2131361869;
    public static int action_mode_close_button = 2131361870;
}
