/*
 * Holds a table of named integer identifiers as public static fields of an abstract class that has
 * no methods, so the table is read only through static access such as ResourceIds3.title. Each
 * field is an int set once during class initialization, and the values rise strictly in the order
 * the fields are listed, which is also the character order of their names. The fields are not
 * final, so any code can reassign them, and every reader sees the value last stored rather than a
 * copy.
 */
package com;

/**
 * Declaring the class abstract makes new ResourceIds3() fail to compile even though no member is
 * abstract; a subclass could still be written, but it would share these same static fields rather
 * than get its own.
 */
public abstract class ResourceIds3 {
  /**
   * Names starting with capital letters come first because capitals sort before lowercase letters,
   * and BOTTOM_END holds the smallest value, 2131361793. None of the 374 fields is final, so none
   * is a constant expression: they cannot serve as case labels in a switch, and other classes read
   * them at run time instead of inlining the number.
   */
  public static int BOTTOM_END = 2131361793;

  public static int BOTTOM_START = 2131361794;

  /**
   * The numbers from 2131361795 to 2131361797 fall between BOTTOM_START and NO_DEBUG and are not
   * held by any field here.
   */
  public static int NO_DEBUG = 2131361798;

  public static int SHOW_ALL = 2131361801;

  public static int SHOW_PATH = 2131361802;

  public static int SHOW_PROGRESS = 2131361803;

  public static int TOP_END = 2131361805;

  public static int TOP_START = 2131361806;

  /**
   * accelerate is the first lowercase name, so its value, 2131361810, is above every capitalized
   * entry.
   */
  public static int accelerate = 2131361810;

  public static int accessibility_action_clickable_span = 2131361812;

  /**
   * These 32 fields follow string order, not numeric suffix order, so _10 through _19 sit between
   * _1 and _2. A value therefore cannot be computed as _0 plus the index: _0 plus 2 gives
   * 2131361815, which is _10, not _2.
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

  /**
   * _2 holds 2131361825, which is 12 above _0, because the ten entries _10 to _19 were numbered
   * before it.
   */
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

  /**
   * _3 comes right after _29 in string order, and its value, 2131361836, follows _29's 2131361835.
   */
  public static int accessibility_custom_action_3 = 2131361836;

  public static int accessibility_custom_action_30 = 2131361837;

  public static int accessibility_custom_action_31 = 2131361838;

  public static int accessibility_custom_action_4 = 2131361839;

  public static int accessibility_custom_action_5 = 2131361840;

  public static int accessibility_custom_action_6 = 2131361841;

  public static int accessibility_custom_action_7 = 2131361842;

  public static int accessibility_custom_action_8 = 2131361843;

  public static int accessibility_custom_action_9 = 2131361844;

  /**
   * A name that is a prefix of another sorts first, so action_bar, at 2131361852, precedes the six
   * action_bar_ names, which take the next six numbers up to 2131361858.
   */
  public static int action_bar = 2131361852;

  public static int action_bar_activity_content = 2131361853;

  public static int action_bar_container = 2131361854;

  public static int action_bar_root = 2131361855;

  public static int action_bar_spinner = 2131361856;

  public static int action_bar_subtitle = 2131361857;

  public static int action_bar_title = 2131361858;

  public static int action_container = 2131361860;

  public static int action_context_bar = 2131361861;

  public static int action_divider = 2131361863;

  public static int action_image = 2131361865;

  public static int action_menu_divider = 2131361866;

  public static int action_menu_presenter = 2131361867;

  public static int action_mode_bar = 2131361868;

  public static int action_mode_bar_stub = 2131361869;

  public static int action_mode_close_button = 2131361870;

  public static int action_settings = 2131361873;

  public static int action_text = 2131361875;

  public static int actions = 2131361877;

  public static int activity_chooser_view_content = 2131361878;

  /**
   * add jumps from 2131361878 to 2131361886, leaving seven numbers between
   * activity_chooser_view_content and it with no field here.
   */
  public static int add = 2131361886;

  public static int alertTitle = 2131361902;

  public static int aligned = 2131361903;

  public static int androidx_compose_ui_view_composition_context = 2131361909;

  public static int animateToEnd = 2131361911;

  public static int animateToStart = 2131361912;

  public static int app_bar_layout = 2131361923;

  public static int asConfigured = 2131361957;

  public static int async = 2131361958;

  public static int auto = 2131361968;

  public static int autoComplete = 2131361969;

  public static int autoCompleteToEnd = 2131361970;

  public static int autoCompleteToStart = 2131361971;

  public static int auto_clear_focus_behavior_tag = 2131361972;

  public static int baseline = 2131361986;

  public static int bg_black = 2131361996;

  public static int bg_white = 2131361998;

  public static int binding_reference = 2131362022;

  public static int blocking = 2131362024;

  public static int bottom = 2131362028;

  public static int bounce = 2131362036;

  public static int buttonPanel = 2131362052;

  public static int button_get_feeds = 2131362053;

  public static int cancel_button = 2131362058;

  public static int center = 2131362071;

  public static int chain = 2131362079;

  /**
   * checkbox, checked and chip_group hold three consecutive numbers, 2131362089 to 2131362091,
   * only because their names sort next to each other; value closeness says nothing about how the
   * fields are related.
   */
  public static int checkbox = 2131362089;

  public static int checked = 2131362090;

  public static int chip_group = 2131362091;

  public static int chronometer = 2131362099;

  public static int clear_text = 2131362102;

  public static int coil_request_manager = 2131362112;

  public static int compose_view_saveable_id_tag = 2131362124;

  public static int confirm_button = 2131362126;

  public static int consume_window_insets_tag = 2131362128;

  public static int container = 2131362129;

  public static int content = 2131362138;

  public static int contentPanel = 2131362140;

  public static int coordinator = 2131362168;

  public static int cos = 2131362171;

  public static int custom = 2131362175;

  public static int customPanel = 2131362176;

  public static int cut = 2131362179;

  public static int date_picker_actions = 2131362182;

  public static int decelerate = 2131362184;

  public static int decelerateAndComplete = 2131362185;

  public static int decor_content_parent = 2131362186;

  public static int default_activity_button = 2131362187;

  public static int deltaRelative = 2131362190;

  public static int design_bottom_sheet = 2131362195;

  public static int design_menu_item_action_area = 2131362196;

  public static int design_menu_item_action_area_stub = 2131362197;

  public static int design_menu_item_text = 2131362198;

  public static int design_navigation_view = 2131362199;

  public static int dialog_button = 2131362200;

  /**
   * The six drag names take 2131362230 to 2131362235 in alphabetical order, Down, End, Left,
   * Right, Start, Up, so stepping through the values does not walk the directions in any spatial
   * order.
   */
  public static int dragDown = 2131362230;

  public static int dragEnd = 2131362231;

  public static int dragLeft = 2131362232;

  public static int dragRight = 2131362233;

  public static int dragStart = 2131362234;

  public static int dragUp = 2131362235;

  public static int dropdown_menu = 2131362241;

  public static int easeIn = 2131362242;

  public static int easeInOut = 2131362243;

  public static int easeOut = 2131362244;

  public static int edit_query = 2131362251;

  public static int edit_text_id = 2131362254;

  public static int empty_item = 2131362276;

  public static int end = 2131362279;

  /**
   * In each of the three every_ pairs the _icon field is exactly one above its button, for example
   * 2131362303 and 2131362304, because the longer name sorts directly after the shorter one.
   */
  public static int every_hour_button = 2131362303;

  public static int every_hour_button_icon = 2131362304;

  public static int every_thirty_button = 2131362305;

  public static int every_thirty_button_icon = 2131362306;

  public static int every_three_button = 2131362307;

  public static int every_three_button_icon = 2131362308;

  public static int expand_activities_button = 2131362363;

  public static int expanded_menu = 2131362372;

  public static int fade = 2131362380;

  public static int feed_name_text_view = 2131362390;

  public static int feed_selected_icon = 2131362391;

  public static int fill = 2131362398;

  public static int filled = 2131362402;

  public static int fixed = 2131362415;

  public static int flip = 2131362418;

  public static int floating = 2131362419;

  public static int forever = 2131362426;

  public static int fragment_container_view_tag = 2131362435;

  public static int ghost_view = 2131362471;

  public static int ghost_view_holder = 2131362472;

  public static int glide_custom_view_target_tag = 2131362473;

  public static int gone = 2131362476;

  public static int group_divider = 2131362486;

  public static int hide_graphics_layer_in_inspector_tag = 2131362493;

  public static int hide_ime_id = 2131362494;

  public static int hide_in_inspector_tag = 2131362495;

  public static int home = 2131362499;

  public static int honorRequest = 2131362501;

  public static int icon = 2131362534;

  public static int icon_group = 2131362536;

  public static int ignore = 2131362542;

  public static int ignoreRequest = 2131362543;

  public static int image = 2131362544;

  public static int info = 2131362588;

  public static int inspection_slot_table_set = 2131362606;

  public static int install_app = 2131362610;

  public static int install_app_title = 2131362611;

  public static int invisible = 2131362617;

  public static int italic = 2131362620;

  /**
   * The step from italic, 2131362620, to this field, 2131362918, is 298, the widest gap between
   * any two neighbouring fields in the table.
   */
  public static int item_touch_helper_previous_elevation = 2131362918;

  public static int jumpToEnd = 2131362924;

  public static int jumpToStart = 2131362925;

  public static int labeled = 2131362926;

  public static int layout = 2131362928;

  public static int left = 2131362930;

  /**
   * line1 and line3 hold the consecutive numbers 2131362943 and 2131362944; no field named line2
   * lies between them.
   */
  public static int line1 = 2131362943;

  public static int line3 = 2131362944;

  public static int linear = 2131362945;

  public static int listMode = 2131362953;

  public static int list_item = 2131362955;

  /**
   * As with the every_ pairs, manually_button_icon is manually_button plus one: 2131362976 and
   * 2131362977.
   */
  public static int manually_button = 2131362976;

  public static int manually_button_icon = 2131362977;

  public static int masked = 2131362980;

  public static int message = 2131363048;

  public static int middle = 2131363051;

  public static int mini = 2131363052;

  /**
   * The six month_ fields run without a gap from 2131363053 to 2131363058.
   */
  public static int month_grid = 2131363053;

  public static int month_navigation_bar = 2131363054;

  public static int month_navigation_fragment_toggle = 2131363055;

  public static int month_navigation_next = 2131363056;

  public static int month_navigation_previous = 2131363057;

  public static int month_title = 2131363058;

  public static int motion_base = 2131363059;

  /**
   * The 21 mtrl_ fields that follow fill every number from 2131363061 to 2131363081, so any value
   * in that range belongs to exactly one of them.
   */
  public static int mtrl_calendar_day_selector_frame = 2131363061;

  public static int mtrl_calendar_days_of_week = 2131363062;

  public static int mtrl_calendar_frame = 2131363063;

  public static int mtrl_calendar_main_pane = 2131363064;

  public static int mtrl_calendar_months = 2131363065;

  public static int mtrl_calendar_selection_frame = 2131363066;

  public static int mtrl_calendar_text_input_frame = 2131363067;

  public static int mtrl_calendar_year_selector_frame = 2131363068;

  public static int mtrl_card_checked_layer_id = 2131363069;

  public static int mtrl_child_content_container = 2131363070;

  public static int mtrl_internal_children_alpha_tag = 2131363071;

  public static int mtrl_motion_snapshot_view = 2131363072;

  public static int mtrl_picker_fullscreen = 2131363073;

  public static int mtrl_picker_header = 2131363074;

  public static int mtrl_picker_header_selection_text = 2131363075;

  public static int mtrl_picker_header_title_and_selection = 2131363076;

  public static int mtrl_picker_header_toggle = 2131363077;

  public static int mtrl_picker_text_input_date = 2131363078;

  public static int mtrl_picker_text_input_range_end = 2131363079;

  public static int mtrl_picker_text_input_range_start = 2131363080;

  public static int mtrl_picker_title_text = 2131363081;

  public static int multiply = 2131363100;

  public static int navigation_header_container = 2131363128;

  public static int none = 2131363149;

  public static int normal = 2131363150;

  public static int notification_background = 2131363157;

  public static int notification_main_column = 2131363158;

  public static int notification_main_column_container = 2131363159;

  public static int off = 2131363165;

  public static int on = 2131363167;

  public static int outline = 2131363190;

  public static int packed = 2131363194;

  public static int parallax = 2131363205;

  public static int parent = 2131363206;

  public static int parentPanel = 2131363207;

  public static int parentRelative = 2131363208;

  public static int parent_matrix = 2131363209;

  public static int password_toggle = 2131363217;

  public static int path = 2131363218;

  public static int pathRelative = 2131363219;

  public static int percent = 2131363221;

  public static int pin = 2131363234;

  public static int position = 2131363295;

  public static int postLayout = 2131363296;

  public static int progress_bar = 2131363307;

  public static int progress_circular = 2131363308;

  public static int progress_get_feeds = 2131363309;

  public static int progress_horizontal = 2131363310;

  public static int radio = 2131363332;

  public static int rectangles = 2131363366;

  public static int recycler_view = 2131363367;

  public static int report_drawn = 2131363380;

  public static int reverseSawtooth = 2131363383;

  public static int right = 2131363386;

  public static int right_icon = 2131363389;

  public static int right_side = 2131363392;

  public static int root_layout = 2131363396;

  public static int rounded = 2131363402;

  public static int row_index_key = 2131363404;

  public static int run_app = 2131363411;

  public static int run_app_container = 2131363412;

  public static int run_app_title = 2131363413;

  public static int save_non_transition_alpha = 2131363416;

  public static int save_overlay_view = 2131363417;

  public static int sawtooth = 2131363418;

  public static int scale = 2131363419;

  public static int screen = 2131363421;

  public static int scrollIndicatorDown = 2131363424;

  public static int scrollIndicatorUp = 2131363425;

  public static int scrollView = 2131363426;

  public static int scrollable = 2131363430;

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

  public static int selected = 2131363459;

  public static int shortcut = 2131363498;

  public static int sin = 2131363502;

  public static int slide = 2131363528;

  public static int snackbar_action = 2131363545;

  public static int snackbar_text = 2131363546;

  public static int spacer = 2131363563;

  public static int special_effects_controller_view_tag = 2131363564;

  public static int spline = 2131363568;

  public static int split_action_bar = 2131363569;

  public static int spread = 2131363574;

  public static int spread_inside = 2131363575;

  public static int square = 2131363577;

  public static int src_atop = 2131363578;

  public static int src_in = 2131363579;

  public static int src_over = 2131363580;

  public static int standard = 2131363581;

  public static int start = 2131363582;

  public static int startHorizontal = 2131363583;

  public static int startVertical = 2131363586;

  public static int staticLayout = 2131363589;

  public static int staticPostLayout = 2131363590;

  public static int stop = 2131363593;

  public static int stretch = 2131363594;

  public static int submenuarrow = 2131363605;

  public static int submit_area = 2131363606;

  public static int tabMode = 2131363626;

  /**
   * The tag_ group is not contiguous: it breaks after 2131363634, 2131363636 and 2131363641, so a
   * range test over tag_ values would also match numbers that no field holds.
   */
  public static int tag_accessibility_actions = 2131363631;

  public static int tag_accessibility_clickable_spans = 2131363632;

  public static int tag_accessibility_heading = 2131363633;

  public static int tag_accessibility_pane_title = 2131363634;

  public static int tag_compat_insets_dispatch = 2131363636;

  public static int tag_on_apply_window_listener = 2131363639;

  public static int tag_on_receive_content_listener = 2131363640;

  public static int tag_on_receive_content_mime_types = 2131363641;

  public static int tag_screen_reader_focusable = 2131363649;

  public static int tag_state_description = 2131363650;

  public static int tag_system_bar_state_monitor = 2131363651;

  public static int tag_transition_group = 2131363660;

  public static int tag_unhandled_key_event_manager = 2131363661;

  public static int tag_unhandled_key_listeners = 2131363662;

  public static int tag_window_insets_animation_callback = 2131363663;

  public static int text = 2131363669;

  public static int text2 = 2131363670;

  public static int textSpacerNoButtons = 2131363674;

  public static int textSpacerNoTitle = 2131363675;

  public static int text_input_end_icon = 2131363680;

  public static int text_input_start_icon = 2131363682;

  public static int textinput_counter = 2131363684;

  public static int textinput_error = 2131363685;

  public static int textinput_helper_text = 2131363686;

  public static int textinput_placeholder = 2131363687;

  public static int textinput_prefix_text = 2131363688;

  public static int textinput_suffix_text = 2131363689;

  public static int time = 2131363695;

  public static int title = 2131363698;

  public static int titleDividerNoCustom = 2131363699;

  public static int title_template = 2131363702;

  public static int toolbar = 2131363704;

  public static int top = 2131363715;

  public static int topPanel = 2131363717;

  public static int top_bar = 2131363721;

  public static int touch_outside = 2131363730;

  /**
   * The eight transition_ fields and triangle together cover 2131363735 to 2131363743 with no gap,
   * even though triangle is not a transition_ name.
   */
  public static int transition_clip = 2131363735;

  public static int transition_current_scene = 2131363736;

  public static int transition_image_transform = 2131363737;

  public static int transition_layout_save = 2131363738;

  public static int transition_pause_alpha = 2131363739;

  public static int transition_position = 2131363740;

  public static int transition_scene_layoutid_cache = 2131363741;

  public static int transition_transform = 2131363742;

  public static int triangle = 2131363743;

  public static int unchecked = 2131363774;

  public static int uniform = 2131363775;

  public static int unlabeled = 2131363776;

  public static int up = 2131363777;

  public static int view_offset_helper = 2131363834;

  public static int view_tree_disjoint_parent = 2131363838;

  /**
   * The five view_tree_ fields after view_tree_disjoint_parent take the consecutive numbers
   * 2131363838 to 2131363842.
   */
  public static int view_tree_lifecycle_owner = 2131363839;

  public static int view_tree_on_back_pressed_dispatcher_owner = 2131363840;

  public static int view_tree_saved_state_registry_owner = 2131363841;

  public static int view_tree_view_model_store_owner = 2131363842;

  public static int visible = 2131363852;

  public static int visible_removing_fragment_view_tag = 2131363853;

  /**
   * The ten widget_ fields fill 2131363865 to 2131363874 in name order, so widget_article_end_bg
   * is the lowest of them and widget_text_view_list_item the highest.
   */
  public static int widget_article_end_bg = 2131363865;

  public static int widget_article_img = 2131363866;

  public static int widget_article_img_bg = 2131363867;

  public static int widget_article_list_item_root_layout = 2131363868;

  public static int widget_article_right_bg = 2131363869;

  public static int widget_button_bar_id = 2131363870;

  public static int widget_img_launcher = 2131363871;

  public static int widget_list = 2131363872;

  public static int widget_loading_view_id = 2131363873;

  public static int widget_text_view_list_item = 2131363874;

  public static int withinBounds = 2131363877;

  public static int wrap = 2131363879;

  public static int wrap_content = 2131363880;

  /**
   * This last field holds the largest value, 2131363882, which is 2089 above BOTTOM_END, so the
   * 374 fields occupy 374 of the 2090 numbers in that span. It is 16119765 below
   * Integer.MAX_VALUE, so every value here is positive and well within int.
   */
  public static int wrapped_composition_tag = 2131363882;
}
