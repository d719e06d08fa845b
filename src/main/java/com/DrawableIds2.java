/*
 * Holds 1374 named int values as public static fields, running from a_buck = 2131230768 to
 * zoom_out = 2131232141; other code picks a value by naming a field, and nothing here computes
 * anything. The names run in character-code order, and the values climb by one down that order, so
 * a field's value is 2131230768 plus its position, with a_buck at position 0. Numbered names
 * follow the same character order, which puts _10 before _2 unless the number is zero-padded, so
 * stepping from a first member by an offset walks only padded sets in numeric order. No field is
 * final, so every read loads the value current at that moment, and none of the fields can serve as
 * a case label.
 */
package com;

/**
 * The class is abstract, so it cannot be created with new, and it has no methods or instance
 * fields that an instance could use; callers reach the fields through the class name. The compiler
 * still gives it a public no-argument constructor, so a subclass can exist. A static field read
 * through a subclass name resolves to the field declared here, and the read initializes only this
 * class.
 */
public abstract class DrawableIds2 {
  /**
   * This is the lowest value in the class. The field at position n holds 2131230768 + n, so
   * zoom_out, at position 1373, holds 2131230768 + 1373 = 2131232141. The first read of any field
   * here runs the class's static initialization, which assigns all 1374 values in declaration
   * order before that read returns.
   */
  public static int a_buck = 2131230768;

  /**
   * The a_nav_ names take 2131230769 through 2131230771, ahead of every abc_ name, because "a_"
   * sorts below "ab": '_' is character 95 and 'b' is 98.
   */
  public static int a_nav_chat = 2131230769;

  public static int a_nav_like = 2131230770;

  public static int a_nav_share = 2131230771;

  /**
   * The 79 abc_ names hold 2131230772 through 2131230850 with no gap. Code that copies one of
   * these numbers into its own storage keeps the number, not the name, so the copy stops matching
   * if the field is reassigned at run time.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131230772;

  public static int abc_action_bar_item_background_material = 2131230773;

  public static int abc_btn_borderless_material = 2131230774;

  public static int abc_btn_check_material = 2131230775;

  /**
   * The name above is a prefix of this one, and a prefix sorts first, so abc_btn_check_material
   * gets 2131230775 and this field gets 2131230776.
   */
  public static int abc_btn_check_material_anim = 2131230776;

  /**
   * The suffixes _000 and _015 are zero-padded, so list order matches numeric order here: _000 is
   * 2131230777 and _015 is 2131230778.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 2131230777;

  public static int abc_btn_check_to_on_mtrl_015 = 2131230778;

  public static int abc_btn_colored_material = 2131230779;

  public static int abc_btn_default_mtrl_shape = 2131230780;

  public static int abc_btn_radio_material = 2131230781;

  public static int abc_btn_radio_material_anim = 2131230782;

  public static int abc_btn_radio_to_on_mtrl_000 = 2131230783;

  public static int abc_btn_radio_to_on_mtrl_015 = 2131230784;

  /**
   * The five-digit padding keeps _00001 (2131230785) below _00012 (2131230786), which is also
   * their numeric order.
   */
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

  /**
   * The padded suffixes _000 and _005 give 2131230826 and 2131230827, one apart, in numeric order.
   */
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230826;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230827;

  public static int abc_scrubber_primary_mtrl_alpha = 2131230828;

  public static int abc_scrubber_track_mtrl_alpha = 2131230829;

  public static int abc_seekbar_thumb_material = 2131230830;

  public static int abc_seekbar_tick_mark_material = 2131230831;

  public static int abc_seekbar_track_material = 2131230832;

  public static int abc_spinner_mtrl_am_alpha = 2131230833;

  public static int abc_spinner_textfield_background_material = 2131230834;

  public static int abc_star_black_48dp = 2131230835;

  public static int abc_star_half_black_48dp = 2131230836;

  public static int abc_switch_thumb_material = 2131230837;

  public static int abc_switch_track_mtrl_alpha = 2131230838;

  public static int abc_tab_indicator_material = 2131230839;

  public static int abc_tab_indicator_mtrl_alpha = 2131230840;

  public static int abc_text_cursor_material = 2131230841;

  public static int abc_text_select_handle_left_mtrl = 2131230842;

  public static int abc_text_select_handle_middle_mtrl = 2131230843;

  public static int abc_text_select_handle_right_mtrl = 2131230844;

  public static int abc_textfield_activated_mtrl_alpha = 2131230845;

  public static int abc_textfield_default_mtrl_alpha = 2131230846;

  public static int abc_textfield_search_activated_mtrl_alpha = 2131230847;

  public static int abc_textfield_search_default_mtrl_alpha = 2131230848;

  public static int abc_textfield_search_material = 2131230849;

  public static int abc_vector_test = 2131230850;

  /**
   * ad_frame (2131230851), ad_frame_list and ad_rules_icon all come before add (2131230854),
   * because "ad_" sorts below "add": '_' is 95 and 'd' is 100.
   */
  public static int ad_frame = 2131230851;

  public static int ad_frame_list = 2131230852;

  public static int ad_rules_icon = 2131230853;

  public static int add = 2131230854;

  public static int all_viewed = 2131230855;

  public static int amaxing = 2131230856;

  public static int antenna = 2131230857;

  public static int app_new_version_available_header = 2131230858;

  public static int appbar_article = 2131230859;

  public static int article_button_bg = 2131230860;

  public static int article_comments_button_oval_corners_shape = 2131230861;

  public static int article_comments_button_oval_corners_shape_b_theme = 2131230862;

  public static int article_comments_button_oval_corners_shape_w_theme = 2131230863;

  public static int article_comments_disabled_button_oval_corners_shape_b_theme = 2131230864;

  public static int article_comments_disabled_button_oval_corners_shape_w_theme = 2131230865;

  public static int article_separator = 2131230866;

  public static int article_separator_best = 2131230867;

  /**
   * Variants of one article type sit next to each other, blue below white; for example, audio_blue
   * is 2131230868 and audio_white is 2131230869. The video type has three variants (blue, dark,
   * white at 2131230878 to 2131230880), so the white field is not always one above the blue one.
   */
  public static int article_type_audio_blue = 2131230868;

  public static int article_type_audio_white = 2131230869;

  public static int article_type_cartoon_blue = 2131230870;

  public static int article_type_cartoon_white = 2131230871;

  public static int article_type_infographics_blue = 2131230872;

  public static int article_type_infographics_white = 2131230873;

  public static int article_type_photo_blue = 2131230874;

  public static int article_type_photo_white = 2131230875;

  public static int article_type_victorina_blue = 2131230876;

  public static int article_type_victorina_white = 2131230877;

  public static int article_type_video_blue = 2131230878;

  public static int article_type_video_dark = 2131230879;

  public static int article_type_video_white = 2131230880;

  public static int audio_icon = 2131230881;

  public static int audio_seek_bar_thumb = 2131230882;

  public static int auto_update = 2131230883;

  public static int avatar_opros = 2131230884;

  public static int avatar_placeholder = 2131230885;

  public static int avatar_placeholder_dark = 2131230886;

  public static int avatar_placeholder_quote = 2131230887;

  public static int avatar_placeholder_white = 2131230888;

  public static int avatar_universal = 2131230889;

  /**
   * This name sorts after avatar_universal (2131230889) because the seventh character is '_' (95)
   * there and 't' (116) here, which gives this field 2131230890.
   */
  public static int avatart_placeholder_quote = 2131230890;

  /**
   * "avd" sorts above every "ava" name ('d' is above 'a'), so avd_hide_password follows at
   * 2131230891, and avd_show_password follows at 2131230892.
   */
  public static int avd_hide_password = 2131230891;

  public static int avd_show_password = 2131230892;

  /**
   * The ten ayp_ names hold 2131230893 through 2131230902; the last of them,
   * ayp_shape_rounded_corners, is one below back.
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
   * back (2131230903) is a prefix of background_, so it comes before every background_ name. bad
   * (2131230914) comes after all of them because "bac" sorts below "bad".
   */
  public static int back = 2131230903;

  public static int background_ads_domain_rounded = 2131230904;

  public static int background_blue_rounded_top = 2131230905;

  public static int background_bottom_line_quiz = 2131230906;

  public static int background_dialog_sheet_rounded_top = 2131230907;

  public static int background_grey_rounded_bottom = 2131230908;

  public static int background_other_frame_stroke_rounded = 2131230909;

  public static int background_sheet_rounded_top = 2131230910;

  public static int background_toolbar_best = 2131230911;

  public static int background_white_rounded = 2131230912;

  public static int background_white_rounded_top = 2131230913;

  public static int bad = 2131230914;

  public static int best_cursor = 2131230915;

  /**
   * The 43 bg_ names hold 2131230916 through 2131230958 in one unbroken run, from bg_ads_card_news
   * to bg_votes_info_blue_frame.
   */
  public static int bg_ads_card_news = 2131230916;

  public static int bg_ads_card_news_dark = 2131230917;

  public static int bg_bottom_part_collapsed_informer = 2131230918;

  public static int bg_central_part_expanded_informer = 2131230919;

  public static int bg_circle_blue = 2131230920;

  public static int bg_circle_gray_transparent = 2131230921;

  public static int bg_circle_white = 2131230922;

  public static int bg_fav_rounded_b = 2131230923;

  public static int bg_fav_rounded_w = 2131230924;

  public static int bg_gray_with_corners_left = 2131230925;

  public static int bg_gray_with_corners_right = 2131230926;

  public static int bg_left_part_expanded_informer = 2131230927;

  public static int bg_right_part_expanded_informer = 2131230928;

  public static int bg_rounded_blue = 2131230929;

  public static int bg_rounded_corners_black_transparent_top = 2131230930;

  public static int bg_rounded_corners_btn_settings_login_cl = 2131230931;

  public static int bg_rounded_corners_btn_settings_login_disabled = 2131230932;

  public static int bg_rounded_corners_btn_settings_login_enabled = 2131230933;

  public static int bg_rounded_corners_btn_settings_login_fb = 2131230934;

  public static int bg_rounded_corners_btn_settings_login_vk = 2131230935;

  public static int bg_rounded_corners_btn_settings_recover_try_again_enabled = 2131230936;

  public static int bg_rounded_corners_btn_settings_social_login = 2131230937;

  public static int bg_rounded_corners_gray_transparent = 2131230938;

  public static int bg_rounded_corners_gray_transparent_top = 2131230939;

  public static int bg_rounded_corners_grey_bottom = 2131230940;

  public static int bg_rounded_corners_grey_top = 2131230941;

  public static int bg_rounded_corners_top_comment_white = 2131230942;

  public static int bg_rounded_emoji_angry = 2131230943;

  public static int bg_rounded_emoji_dislike = 2131230944;

  public static int bg_rounded_emoji_haha = 2131230945;

  public static int bg_rounded_emoji_like = 2131230946;

  public static int bg_rounded_emoji_sad = 2131230947;

  public static int bg_rounded_emoji_wow = 2131230948;

  public static int bg_rounded_stroke = 2131230949;

  public static int bg_snackbar = 2131230950;

  public static int bg_stub_news = 2131230951;

  public static int bg_super_tag = 2131230952;

  public static int bg_super_tag_night = 2131230953;

  public static int bg_tag = 2131230954;

  public static int bg_tag_night = 2131230955;

  public static int bg_top_part_collapsed_informer = 2131230956;

  public static int bg_votes_info_blue_fill = 2131230957;

  public static int bg_votes_info_blue_frame = 2131230958;

  /**
   * The 28 big_cell_animation_ fields, _0 through _27, hold 2131230959 through 2131230986, but
   * their suffixes sort as text: 0, 1, 10 to 19, 2, 20 to 27, 3, and so on to 9. For example, _1
   * is 2131230960, _10 is 2131230961 and _2 is 2131230971. Frame k therefore equals 2131230959 + k
   * only for k of 0 and 1, so a loop over frames has to read each field by name.
   */
  public static int big_cell_animation_0 = 2131230959;

  public static int big_cell_animation_1 = 2131230960;

  public static int big_cell_animation_10 = 2131230961;

  public static int big_cell_animation_11 = 2131230962;

  public static int big_cell_animation_12 = 2131230963;

  public static int big_cell_animation_13 = 2131230964;

  public static int big_cell_animation_14 = 2131230965;

  public static int big_cell_animation_15 = 2131230966;

  public static int big_cell_animation_16 = 2131230967;

  public static int big_cell_animation_17 = 2131230968;

  public static int big_cell_animation_18 = 2131230969;

  /**
   * _19 ends the run of two-digit suffixes that begin with 1, at 2131230970, and _2 follows
   * directly at 2131230971.
   */
  public static int big_cell_animation_19 = 2131230970;

  public static int big_cell_animation_2 = 2131230971;

  public static int big_cell_animation_20 = 2131230972;

  public static int big_cell_animation_21 = 2131230973;

  public static int big_cell_animation_22 = 2131230974;

  public static int big_cell_animation_23 = 2131230975;

  public static int big_cell_animation_24 = 2131230976;

  public static int big_cell_animation_25 = 2131230977;

  public static int big_cell_animation_26 = 2131230978;

  public static int big_cell_animation_27 = 2131230979;

  /**
   * _3 lies 21 above _0: one step each for _1 and _2, ten for _10 to _19, and eight for _20 to
   * _27, giving 2131230959 + 21 = 2131230980.
   */
  public static int big_cell_animation_3 = 2131230980;

  public static int big_cell_animation_4 = 2131230981;

  public static int big_cell_animation_5 = 2131230982;

  public static int big_cell_animation_6 = 2131230983;

  public static int big_cell_animation_7 = 2131230984;

  public static int big_cell_animation_8 = 2131230985;

  /**
   * _9 is the top of this set at 2131230986, which is 27 above _0, even though the set's highest
   * number is 27.
   */
  public static int big_cell_animation_9 = 2131230986;

  public static int block_separator = 2131230987;

  public static int block_separator_black = 2131230988;

  public static int bonuspack_bubble = 2131230989;

  public static int bookmark_appbar_button = 2131230990;

  public static int bookmark_appbar_button_on = 2131230991;

  public static int bookmark_blue_button = 2131230992;

  public static int bookmark_white_button = 2131230993;

  public static int border_bg = 2131230994;

  public static int border_rounded_grey_bottom = 2131230995;

  public static int border_rounded_grey_top = 2131230996;

  /**
   * The five bottom_nav_bar_selector_ names (catalog, chat, main, media, settings) hold 2131230997
   * through 2131231001 in that order.
   */
  public static int bottom_nav_bar_selector_catalog = 2131230997;

  public static int bottom_nav_bar_selector_chat = 2131230998;

  public static int bottom_nav_bar_selector_main = 2131230999;

  public static int bottom_nav_bar_selector_media = 2131231000;

  public static int bottom_nav_bar_selector_settings = 2131231001;

  /**
   * Each checkbox state is followed by its transition: checked is 2131231002, checked_to_unchecked
   * is 2131231003, unchecked is 2131231004 and unchecked_to_checked is 2131231005. The radio set
   * below follows the same pattern, from 2131231007 to 2131231010.
   */
  public static int btn_checkbox_checked_mtrl = 2131231002;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231003;

  public static int btn_checkbox_unchecked_mtrl = 2131231004;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231005;

  public static int btn_moreinfo = 2131231006;

  public static int btn_radio_off_mtrl = 2131231007;

  public static int btn_radio_off_to_on_mtrl_animation = 2131231008;

  public static int btn_radio_on_mtrl = 2131231009;

  public static int btn_radio_on_to_off_mtrl_animation = 2131231010;

  /**
   * The button_ names sort after every btn_ name because 't' (116) is below 'u' (117), so this run
   * starts at 2131231011.
   */
  public static int button_ads_ripple = 2131231011;

  public static int button_background = 2131231012;

  public static int button_bg_answer_variant_quiz = 2131231013;

  public static int button_bg_black = 2131231014;

  public static int button_bg_image_answer_variant_quiz = 2131231015;

  public static int button_bg_next_page_best = 2131231016;

  public static int button_bg_white = 2131231017;

  public static int button_bg_yad = 2131231018;

  public static int button_bg_yad_best = 2131231019;

  public static int calendar_small_icon = 2131231020;

  public static int call_to_action_background = 2131231021;

  public static int camera_avatar = 2131231022;

  public static int card_full_mask = 2131231023;

  public static int card_hor_mask = 2131231024;

  public static int card_photo_mask = 2131231025;

  public static int catalog_radio_button_pause = 2131231026;

  public static int catalog_radio_button_play = 2131231027;

  public static int catalog_radio_item_oval_corners_shape = 2131231028;

  public static int catalog_rubric_item_oval_corners_shape = 2131231029;

  public static int cell_one_shadow = 2131231030;

  public static int center = 2131231031;

  public static int chat_notification_anim_off = 2131231032;

  public static int chat_notification_anim_on = 2131231033;

  public static int chat_rooms_background_bg = 2131231034;

  public static int chat_rooms_unread_bg = 2131231035;

  public static int circle_button_media_background = 2131231036;

  public static int circle_button_sound_notif_shape = 2131231037;

  public static int circle_stub_news = 2131231038;

  public static int clear = 2131231039;

  public static int close_banner_button = 2131231040;

  public static int close_button = 2131231041;

  public static int close_reply_button = 2131231042;

  public static int close_search = 2131231043;

  public static int collapse_button = 2131231044;

  /**
   * The b_theme variant of a comment name sorts just below its w_theme variant; for example,
   * comment_bg_b_theme is 2131231045 and comment_bg_w_theme is 2131231046.
   */
  public static int comment_bg_b_theme = 2131231045;

  public static int comment_bg_w_theme = 2131231046;

  public static int comment_cell_icon = 2131231047;

  public static int comment_complain_bg_b_theme = 2131231048;

  public static int comment_complain_bg_w_theme = 2131231049;

  public static int comment_own_bg_b_theme = 2131231050;

  public static int comment_own_bg_w_theme = 2131231051;

  public static int comment_parent_bg_b_theme = 2131231052;

  public static int comment_parent_bg_w_theme = 2131231053;

  public static int comment_parent_own_bg_b_theme = 2131231054;

  public static int comment_parent_own_bg_w_theme = 2131231055;

  /**
   * The vert_view names break the b/w pairing. "bg_b" sorts below "bg_o", which sorts below
   * "bg_w", so the order is b_theme 2131231056, own_b_theme 2131231057, own_w_theme 2131231058 and
   * w_theme 2131231059.
   */
  public static int comment_parent_vert_view_bg_b_theme = 2131231056;

  public static int comment_parent_vert_view_bg_own_b_theme = 2131231057;

  public static int comment_parent_vert_view_bg_own_w_theme = 2131231058;

  public static int comment_parent_vert_view_bg_w_theme = 2131231059;

  public static int comment_sel_bg_b_theme = 2131231060;

  public static int comment_sel_bg_w_theme = 2131231061;

  /**
   * This name comes after every comment_ name because '_' (95) is below 'i' (105).
   * comments_white_button then follows at 2131231063 because 'i' is below 's'.
   */
  public static int commenting_rules_icon = 2131231062;

  public static int comments_white_button = 2131231063;

  public static int common_full_open_on_phone = 2131231064;

  /**
   * The 18 fields that share this prefix hold 2131231065 through 2131231082. Within each icon or
   * text group, the order is dark, dark_focused, dark_normal, dark_normal_background, disabled,
   * then the same light variants.
   */
  public static int common_google_signin_btn_icon_dark = 2131231065;

  public static int common_google_signin_btn_icon_dark_focused = 2131231066;

  public static int common_google_signin_btn_icon_dark_normal = 2131231067;

  public static int common_google_signin_btn_icon_dark_normal_background = 2131231068;

  public static int common_google_signin_btn_icon_disabled = 2131231069;

  public static int common_google_signin_btn_icon_light = 2131231070;

  public static int common_google_signin_btn_icon_light_focused = 2131231071;

  public static int common_google_signin_btn_icon_light_normal = 2131231072;

  public static int common_google_signin_btn_icon_light_normal_background = 2131231073;

  public static int common_google_signin_btn_text_dark = 2131231074;

  public static int common_google_signin_btn_text_dark_focused = 2131231075;

  public static int common_google_signin_btn_text_dark_normal = 2131231076;

  public static int common_google_signin_btn_text_dark_normal_background = 2131231077;

  public static int common_google_signin_btn_text_disabled = 2131231078;

  public static int common_google_signin_btn_text_light = 2131231079;

  public static int common_google_signin_btn_text_light_focused = 2131231080;

  public static int common_google_signin_btn_text_light_normal = 2131231081;

  public static int common_google_signin_btn_text_light_normal_background = 2131231082;

  public static int container_shadow = 2131231083;

  public static int cross = 2131231084;

  public static int date_time_bg_stub_news = 2131231085;

  public static int delete_white_button = 2131231086;

  public static int design_fab_background = 2131231087;

  public static int design_ic_visibility = 2131231088;

  public static int design_ic_visibility_off = 2131231089;

  public static int design_password_eye = 2131231090;

  public static int design_snackbar_background = 2131231091;

  /**
   * direct (2131231092) comes before direct_light (2131231093), which comes before direction_arrow
   * (2131231094): a prefix sorts first, and '_' is below 'i'.
   */
  public static int direct = 2131231092;

  public static int direct_light = 2131231093;

  public static int direction_arrow = 2131231094;

  public static int dislike_b = 2131231095;

  public static int div_button_background = 2131231096;

  public static int div_gallery_item_border = 2131231097;

  /**
   * divider (2131231098) comes after div_button_background and div_gallery_item_border because
   * "div_" sorts below "divi".
   */
  public static int divider = 2131231098;

  public static int dont = 2131231099;

  public static int edit_icon = 2131231100;

  /**
   * Each emoji_*_button field is followed by its _on field; angry is 2131231101 and 2131231102.
   * The wow pair sits later, at 2131231137 and 2131231138, because all emoji_small_ names sort
   * between "emoji_s" and "emoji_w".
   */
  public static int emoji_angry_button = 2131231101;

  public static int emoji_angry_button_on = 2131231102;

  public static int emoji_dislike_button = 2131231103;

  public static int emoji_dislike_button_on = 2131231104;

  public static int emoji_haha_button = 2131231105;

  public static int emoji_haha_button_on = 2131231106;

  public static int emoji_like_button = 2131231107;

  public static int emoji_like_button_on = 2131231108;

  public static int emoji_sad_button = 2131231109;

  public static int emoji_sad_button_on = 2131231110;

  /**
   * Each reaction in the emoji_small_ set has four fields in the order plain, _dark, _dark_on,
   * _on; angry spans 2131231111 to 2131231114.
   */
  public static int emoji_small_angry_btn = 2131231111;

  public static int emoji_small_angry_btn_dark = 2131231112;

  public static int emoji_small_angry_btn_dark_on = 2131231113;

  public static int emoji_small_angry_btn_on = 2131231114;

  public static int emoji_small_dislike_btn = 2131231115;

  public static int emoji_small_dislike_btn_dark = 2131231116;

  public static int emoji_small_dislike_btn_dark_on = 2131231117;

  public static int emoji_small_dislike_btn_on = 2131231118;

  public static int emoji_small_haha_btn = 2131231119;

  public static int emoji_small_haha_btn_dark = 2131231120;

  public static int emoji_small_haha_btn_dark_on = 2131231121;

  public static int emoji_small_haha_btn_on = 2131231122;

  /**
   * The like reaction has six fields, 2131231123 to 2131231128, and its _000 and _000_dark fields
   * fall between plain and _dark because '0' (48) is below 'd' (100). The sad set therefore starts
   * at 2131231129, two past where a four-field step would put it.
   */
  public static int emoji_small_like_btn = 2131231123;

  public static int emoji_small_like_btn_000 = 2131231124;

  public static int emoji_small_like_btn_000_dark = 2131231125;

  public static int emoji_small_like_btn_dark = 2131231126;

  public static int emoji_small_like_btn_dark_on = 2131231127;

  public static int emoji_small_like_btn_on = 2131231128;

  public static int emoji_small_sad_btn = 2131231129;

  public static int emoji_small_sad_btn_dark = 2131231130;

  public static int emoji_small_sad_btn_dark_on = 2131231131;

  public static int emoji_small_sad_btn_on = 2131231132;

  public static int emoji_small_wow_btn = 2131231133;

  public static int emoji_small_wow_btn_dark = 2131231134;

  public static int emoji_small_wow_btn_dark_on = 2131231135;

  public static int emoji_small_wow_btn_on = 2131231136;

  /**
   * The wow button pair ends the emoji_ names at 2131231137 and 2131231138, right after the
   * emoji_small_ run.
   */
  public static int emoji_wow_button = 2131231137;

  public static int emoji_wow_button_on = 2131231138;

  public static int error_counter_background = 2131231139;

  public static int event_bg_black_theme = 2131231140;

  public static int event_bg_white_theme = 2131231141;

  /**
   * The 81 exo_ names hold 2131231142 through 2131231222, grouped by their next word: ic, icon,
   * legacy_controls, notification, rounded_rectangle and styled_controls.
   */
  public static int exo_edit_mode_logo = 2131231142;

  public static int exo_ic_audiotrack = 2131231143;

  public static int exo_ic_check = 2131231144;

  public static int exo_ic_chevron_left = 2131231145;

  public static int exo_ic_chevron_right = 2131231146;

  public static int exo_ic_default_album_image = 2131231147;

  public static int exo_ic_forward = 2131231148;

  public static int exo_ic_fullscreen_enter = 2131231149;

  public static int exo_ic_fullscreen_exit = 2131231150;

  public static int exo_ic_pause_circle_filled = 2131231151;

  public static int exo_ic_play_circle_filled = 2131231152;

  public static int exo_ic_rewind = 2131231153;

  public static int exo_ic_settings = 2131231154;

  public static int exo_ic_skip_next = 2131231155;

  public static int exo_ic_skip_previous = 2131231156;

  public static int exo_ic_speed = 2131231157;

  public static int exo_ic_subtitle_off = 2131231158;

  public static int exo_ic_subtitle_on = 2131231159;

  /**
   * exo_icon_ names come after every exo_ic_ name because "ic_" sorts below "ico", so this group
   * starts at 2131231160.
   */
  public static int exo_icon_circular_play = 2131231160;

  public static int exo_icon_fastforward = 2131231161;

  public static int exo_icon_fullscreen_enter = 2131231162;

  public static int exo_icon_fullscreen_exit = 2131231163;

  public static int exo_icon_next = 2131231164;

  public static int exo_icon_pause = 2131231165;

  public static int exo_icon_play = 2131231166;

  public static int exo_icon_previous = 2131231167;

  public static int exo_icon_repeat_all = 2131231168;

  public static int exo_icon_repeat_off = 2131231169;

  public static int exo_icon_repeat_one = 2131231170;

  public static int exo_icon_rewind = 2131231171;

  public static int exo_icon_shuffle_off = 2131231172;

  public static int exo_icon_shuffle_on = 2131231173;

  public static int exo_icon_stop = 2131231174;

  public static int exo_icon_vr = 2131231175;

  /**
   * The 14 exo_legacy_controls_ names hold 2131231176 through 2131231189.
   */
  public static int exo_legacy_controls_fastforward = 2131231176;

  public static int exo_legacy_controls_fullscreen_enter = 2131231177;

  public static int exo_legacy_controls_fullscreen_exit = 2131231178;

  public static int exo_legacy_controls_next = 2131231179;

  public static int exo_legacy_controls_pause = 2131231180;

  public static int exo_legacy_controls_play = 2131231181;

  public static int exo_legacy_controls_previous = 2131231182;

  public static int exo_legacy_controls_repeat_all = 2131231183;

  public static int exo_legacy_controls_repeat_off = 2131231184;

  public static int exo_legacy_controls_repeat_one = 2131231185;

  public static int exo_legacy_controls_rewind = 2131231186;

  public static int exo_legacy_controls_shuffle_off = 2131231187;

  public static int exo_legacy_controls_shuffle_on = 2131231188;

  public static int exo_legacy_controls_vr = 2131231189;

  /**
   * The eight exo_notification_ names hold 2131231190 through 2131231197.
   */
  public static int exo_notification_fastforward = 2131231190;

  public static int exo_notification_next = 2131231191;

  public static int exo_notification_pause = 2131231192;

  public static int exo_notification_play = 2131231193;

  public static int exo_notification_previous = 2131231194;

  public static int exo_notification_rewind = 2131231195;

  public static int exo_notification_small_icon = 2131231196;

  public static int exo_notification_stop = 2131231197;

  /**
   * This field, at 2131231198, falls between the notification and styled_controls groups because
   * 'n' is below 'r', which is below 's'.
   */
  public static int exo_rounded_rectangle = 2131231198;

  /**
   * The 24 exo_styled_controls_ names hold 2131231199 through 2131231222.
   */
  public static int exo_styled_controls_audiotrack = 2131231199;

  public static int exo_styled_controls_check = 2131231200;

  public static int exo_styled_controls_fastforward = 2131231201;

  public static int exo_styled_controls_fullscreen_enter = 2131231202;

  public static int exo_styled_controls_fullscreen_exit = 2131231203;

  public static int exo_styled_controls_next = 2131231204;

  public static int exo_styled_controls_overflow_hide = 2131231205;

  public static int exo_styled_controls_overflow_show = 2131231206;

  public static int exo_styled_controls_pause = 2131231207;

  public static int exo_styled_controls_play = 2131231208;

  public static int exo_styled_controls_previous = 2131231209;

  public static int exo_styled_controls_repeat_all = 2131231210;

  public static int exo_styled_controls_repeat_off = 2131231211;

  public static int exo_styled_controls_repeat_one = 2131231212;

  public static int exo_styled_controls_rewind = 2131231213;

  public static int exo_styled_controls_settings = 2131231214;

  public static int exo_styled_controls_shuffle_off = 2131231215;

  public static int exo_styled_controls_shuffle_on = 2131231216;

  /**
   * simple_fastforward (2131231217) and simple_rewind (2131231218) follow shuffle_on because "sh"
   * sorts below "si". speed and subtitle come next because "si" is below "sp", which is below
   * "su".
   */
  public static int exo_styled_controls_simple_fastforward = 2131231217;

  public static int exo_styled_controls_simple_rewind = 2131231218;

  public static int exo_styled_controls_speed = 2131231219;

  public static int exo_styled_controls_subtitle_off = 2131231220;

  public static int exo_styled_controls_subtitle_on = 2131231221;

  public static int exo_styled_controls_vr = 2131231222;

  public static int expand_button = 2131231223;

  public static int fab_circle = 2131231224;

  public static int facebook_alt = 2131231225;

  public static int fast_scroller_bubble = 2131231226;

  public static int fast_scroller_handle = 2131231227;

  public static int fav_button = 2131231228;

  public static int favorites_snackbar_oval_corners_shape = 2131231229;

  public static int feedback_menu_btn_selector = 2131231230;

  public static int footer_button = 2131231231;

  public static int foreground_gradient_black_down = 2131231232;

  public static int gdpr_accept_button_bg = 2131231233;

  public static int gif_open_button = 2131231234;

  public static int googleg_disabled_color_18 = 2131231235;

  public static int googleg_standard_color_18 = 2131231236;

  public static int gradient_black = 2131231237;

  public static int gradient_black_down = 2131231238;

  /**
   * The group_ suffixes are single digits, so text order matches numeric order, and group_n =
   * 2131231235 + n; for example, group_4 = 2131231239 and group_7 = 2131231242.
   */
  public static int group_4 = 2131231239;

  public static int group_5 = 2131231240;

  public static int group_6 = 2131231241;

  public static int group_7 = 2131231242;

  public static int haha = 2131231243;

  public static int hint_swipe_article = 2131231244;

  /**
   * The hor_poloski suffixes have three zero-padded digits, so hor_poloski0kk = 2131231245 + k for
   * k from 0 to 39; for example, 025 gives 2131231270. Stepping by an offset from this field
   * therefore reaches the frames in numeric order, unlike the unpadded sets.
   */
  public static int hor_poloski000 = 2131231245;

  public static int hor_poloski001 = 2131231246;

  public static int hor_poloski002 = 2131231247;

  public static int hor_poloski003 = 2131231248;

  public static int hor_poloski004 = 2131231249;

  public static int hor_poloski005 = 2131231250;

  public static int hor_poloski006 = 2131231251;

  public static int hor_poloski007 = 2131231252;

  public static int hor_poloski008 = 2131231253;

  public static int hor_poloski009 = 2131231254;

  public static int hor_poloski010 = 2131231255;

  public static int hor_poloski011 = 2131231256;

  public static int hor_poloski012 = 2131231257;

  public static int hor_poloski013 = 2131231258;

  public static int hor_poloski014 = 2131231259;

  public static int hor_poloski015 = 2131231260;

  public static int hor_poloski016 = 2131231261;

  public static int hor_poloski017 = 2131231262;

  public static int hor_poloski018 = 2131231263;

  public static int hor_poloski019 = 2131231264;

  public static int hor_poloski020 = 2131231265;

  public static int hor_poloski021 = 2131231266;

  public static int hor_poloski022 = 2131231267;

  public static int hor_poloski023 = 2131231268;

  public static int hor_poloski024 = 2131231269;

  public static int hor_poloski025 = 2131231270;

  public static int hor_poloski026 = 2131231271;

  public static int hor_poloski027 = 2131231272;

  public static int hor_poloski028 = 2131231273;

  public static int hor_poloski029 = 2131231274;

  public static int hor_poloski030 = 2131231275;

  public static int hor_poloski031 = 2131231276;

  public static int hor_poloski032 = 2131231277;

  public static int hor_poloski033 = 2131231278;

  public static int hor_poloski034 = 2131231279;

  public static int hor_poloski035 = 2131231280;

  public static int hor_poloski036 = 2131231281;

  public static int hor_poloski037 = 2131231282;

  public static int hor_poloski038 = 2131231283;

  /**
   * This is the last of the 40 hor_poloski fields, at 2131231245 + 39 = 2131231284.
   */
  public static int hor_poloski039 = 2131231284;

  /**
   * hor_stub_anim (2131231285) follows the hor_poloski names because 'p' is below 's'.
   * horz_block_top_comment_tail (2131231286) comes next because "hor_" sorts below "horz".
   */
  public static int hor_stub_anim = 2131231285;

  public static int horz_block_top_comment_tail = 2131231286;

  /**
   * The 280 ic_ names hold 2131231287 through 2131231566 in one run. The field icon and the icon_
   * names come after all of them because "ic_" sorts below "ico".
   */
  public static int ic_about = 2131231287;

  public static int ic_action_delete = 2131231288;

  public static int ic_add = 2131231289;

  public static int ic_add_photo = 2131231290;

  /**
   * Each ic_ reaction has its variants next to each other: angry runs emoji, emoji_chat_on,
   * emoji_on, small and white at 2131231291 to 2131231295. The dislike and like sets add large and
   * large_on, so they have seven fields each.
   */
  public static int ic_angry_emoji = 2131231291;

  public static int ic_angry_emoji_chat_on = 2131231292;

  public static int ic_angry_emoji_on = 2131231293;

  public static int ic_angry_small = 2131231294;

  public static int ic_angry_white = 2131231295;

  public static int ic_appbar_chat_button = 2131231296;

  public static int ic_archive_white_24dp = 2131231297;

  public static int ic_arrow_back_black_24 = 2131231298;

  public static int ic_arrow_down = 2131231299;

  public static int ic_arrow_down_24dp = 2131231300;

  public static int ic_arrow_right_small = 2131231301;

  public static int ic_article_chevron_button = 2131231302;

  public static int ic_article_quote = 2131231303;

  public static int ic_article_qute_rectangle = 2131231304;

  public static int ic_audio = 2131231305;

  public static int ic_audio_pause_button = 2131231306;

  public static int ic_audio_play_button = 2131231307;

  public static int ic_audio_stop_button = 2131231308;

  public static int ic_author_bg_shadow = 2131231309;

  public static int ic_author_placeholder = 2131231310;

  public static int ic_back = 2131231311;

  public static int ic_bg_splash = 2131231312;

  public static int ic_big_custom_checkbox = 2131231313;

  public static int ic_big_custom_checkbox_on = 2131231314;

  public static int ic_bottom_navigation_bar = 2131231315;

  public static int ic_brightness_dark_mode_dark = 2131231316;

  public static int ic_button_you_tube_white = 2131231317;

  public static int ic_cached_black = 2131231318;

  public static int ic_cached_white = 2131231319;

  /**
   * The call_ names come in plain/low pairs: answer is 2131231320, answer_low is 2131231321,
   * answer_video is 2131231322 and answer_video_low is 2131231323, and decline follows at
   * 2131231324.
   */
  public static int ic_call_answer = 2131231320;

  public static int ic_call_answer_low = 2131231321;

  public static int ic_call_answer_video = 2131231322;

  public static int ic_call_answer_video_low = 2131231323;

  public static int ic_call_decline = 2131231324;

  public static int ic_call_decline_low = 2131231325;

  public static int ic_chat_attention = 2131231326;

  public static int ic_chat_block = 2131231327;

  public static int ic_chat_bottom_sheet_block_content = 2131231328;

  public static int ic_chat_bottom_sheet_block_user = 2131231329;

  public static int ic_chat_bottom_sheet_complain = 2131231330;

  public static int ic_chat_bottom_sheet_complain_user = 2131231331;

  public static int ic_chat_bottom_sheet_delete = 2131231332;

  public static int ic_chat_bottom_sheet_reply = 2131231333;

  public static int ic_chat_comment_sending = 2131231334;

  public static int ic_chat_open_article = 2131231335;

  public static int ic_chat_room_delete = 2131231336;

  public static int ic_chat_room_notificati_off = 2131231337;

  public static int ic_chat_room_notificati_on = 2131231338;

  public static int ic_chat_room_open = 2131231339;

  public static int ic_chat_room_pin = 2131231340;

  public static int ic_chat_room_small_pin = 2131231341;

  public static int ic_chat_room_unpin = 2131231342;

  public static int ic_chat_rooms_messages = 2131231343;

  public static int ic_chat_rooms_messages_white = 2131231344;

  public static int ic_chat_rooms_placeholder = 2131231345;

  public static int ic_chat_rooms_user = 2131231346;

  public static int ic_chat_sending_error = 2131231347;

  public static int ic_chat_sending_redo = 2131231348;

  public static int ic_check_blue_24_px = 2131231349;

  public static int ic_checkbox = 2131231350;

  public static int ic_checkbox_choosed = 2131231351;

  public static int ic_checkbox_wrong = 2131231352;

  public static int ic_choosed = 2131231353;

  public static int ic_clear_black_24 = 2131231354;

  public static int ic_clock_black_24dp = 2131231355;

  public static int ic_close_black_24_px = 2131231356;

  public static int ic_close_reply_button = 2131231357;

  public static int ic_close_reply_button_darkmode = 2131231358;

  public static int ic_close_white = 2131231359;

  public static int ic_close_white_24_px = 2131231360;

  public static int ic_comment_reaction = 2131231361;

  public static int ic_comments_appbar_button = 2131231362;

  public static int ic_comments_arrow_down = 2131231363;

  public static int ic_create = 2131231364;

  /**
   * ic_delete (2131231365) comes before ic_delete_article and ic_delete_red because a prefix sorts
   * first, and "a" sorts below "r".
   */
  public static int ic_delete = 2131231365;

  public static int ic_delete_article = 2131231366;

  public static int ic_delete_red = 2131231367;

  public static int ic_dislike_emoji = 2131231368;

  public static int ic_dislike_emoji_chat_on = 2131231369;

  public static int ic_dislike_emoji_on = 2131231370;

  public static int ic_dislike_large = 2131231371;

  public static int ic_dislike_large_on = 2131231372;

  public static int ic_dislike_small = 2131231373;

  public static int ic_dislike_white = 2131231374;

  public static int ic_done_green = 2131231375;

  public static int ic_drag_handle_white_24dp = 2131231376;

  public static int ic_drawer_bg = 2131231377;

  public static int ic_drawer_bg_dark = 2131231378;

  public static int ic_drawer_logo = 2131231379;

  public static int ic_envelope = 2131231380;

  /**
   * The fab_radio names sort by state, then theme: pause_b is 2131231381, pause_w is 2131231382,
   * play_b is 2131231383 and play_w is 2131231384.
   */
  public static int ic_fab_radio_pause_b_theme = 2131231381;

  public static int ic_fab_radio_pause_w_theme = 2131231382;

  public static int ic_fab_radio_play_b_theme = 2131231383;

  public static int ic_fab_radio_play_w_theme = 2131231384;

  public static int ic_facebook_bw = 2131231385;

  public static int ic_file_download_white_24_px = 2131231386;

  public static int ic_font_change_icon = 2131231387;

  public static int ic_forward = 2131231388;

  public static int ic_fullscreen_close_button = 2131231389;

  public static int ic_google = 2131231390;

  public static int ic_google_bw = 2131231391;

  public static int ic_haha_emoji = 2131231392;

  public static int ic_haha_emoji_chat_on = 2131231393;

  public static int ic_haha_emoji_on = 2131231394;

  public static int ic_haha_small = 2131231395;

  public static int ic_haha_white = 2131231396;

  public static int ic_horz_block_comment_card_more = 2131231397;

  public static int ic_kebab = 2131231398;

  public static int ic_keyboard_backspace_24px = 2131231399;

  public static int ic_keyboard_black_24dp = 2131231400;

  public static int ic_launcher_background = 2131231401;

  public static int ic_launcher_foreground = 2131231402;

  public static int ic_license = 2131231403;

  public static int ic_like_appbar_button = 2131231404;

  public static int ic_like_emoji = 2131231405;

  public static int ic_like_emoji_chat_on = 2131231406;

  public static int ic_like_emoji_on = 2131231407;

  public static int ic_like_large = 2131231408;

  public static int ic_like_large_on = 2131231409;

  public static int ic_like_small = 2131231410;

  public static int ic_like_white = 2131231411;

  public static int ic_logo = 2131231412;

  public static int ic_logo_about = 2131231413;

  public static int ic_logo_ria_widget = 2131231414;

  public static int ic_logo_splash = 2131231415;

  public static int ic_logo_stub = 2131231416;

  public static int ic_logout = 2131231417;

  public static int ic_long_tap_fav = 2131231418;

  public static int ic_long_tap_radio = 2131231419;

  public static int ic_long_tap_settings = 2131231420;

  /**
   * The three ic_m3_chip_ names (2131231421 to 2131231423) come before ic_media_player_placeholder
   * (2131231424) because '3' (51) is below 'e' (101).
   */
  public static int ic_m3_chip_check = 2131231421;

  public static int ic_m3_chip_checked_circle = 2131231422;

  public static int ic_m3_chip_close = 2131231423;

  public static int ic_media_player_placeholder = 2131231424;

  public static int ic_menu_compass = 2131231425;

  public static int ic_menu_mapmode = 2131231426;

  public static int ic_menu_mylocation = 2131231427;

  public static int ic_menu_offline = 2131231428;

  public static int ic_more_vert_white_24dp = 2131231429;

  public static int ic_mtrl_checked_circle = 2131231430;

  public static int ic_mtrl_chip_checked_black = 2131231431;

  public static int ic_mtrl_chip_checked_circle = 2131231432;

  public static int ic_mtrl_chip_close_circle = 2131231433;

  public static int ic_new_user = 2131231434;

  public static int ic_news = 2131231435;

  public static int ic_no_data = 2131231436;

  public static int ic_notification_close_button = 2131231437;

  public static int ic_notification_pause = 2131231438;

  public static int ic_notification_play = 2131231439;

  public static int ic_notification_stop = 2131231440;

  /**
   * The ic_notifications_off_ suffixes 0 to 12 are not padded, so they sort as 0, 1, 10, 11, 12,
   * 2, and so on up to 9. That gives _0 = 2131231441, _10 = 2131231443 and _2 = 2131231446, so _2
   * lies five above _0.
   */
  public static int ic_notifications_off_0 = 2131231441;

  public static int ic_notifications_off_1 = 2131231442;

  public static int ic_notifications_off_10 = 2131231443;

  public static int ic_notifications_off_11 = 2131231444;

  public static int ic_notifications_off_12 = 2131231445;

  public static int ic_notifications_off_2 = 2131231446;

  public static int ic_notifications_off_3 = 2131231447;

  public static int ic_notifications_off_4 = 2131231448;

  public static int ic_notifications_off_5 = 2131231449;

  public static int ic_notifications_off_6 = 2131231450;

  public static int ic_notifications_off_7 = 2131231451;

  public static int ic_notifications_off_8 = 2131231452;

  public static int ic_notifications_off_9 = 2131231453;

  /**
   * Both sets order their suffixes the same way, and the off set has 13 fields, so each on_k field
   * lies exactly 13 above off_k. For example, off_9 is 2131231453 and on_9 is 2131231466.
   */
  public static int ic_notifications_on_0 = 2131231454;

  public static int ic_notifications_on_1 = 2131231455;

  public static int ic_notifications_on_10 = 2131231456;

  public static int ic_notifications_on_11 = 2131231457;

  public static int ic_notifications_on_12 = 2131231458;

  public static int ic_notifications_on_2 = 2131231459;

  public static int ic_notifications_on_3 = 2131231460;

  public static int ic_notifications_on_4 = 2131231461;

  public static int ic_notifications_on_5 = 2131231462;

  public static int ic_notifications_on_6 = 2131231463;

  public static int ic_notifications_on_7 = 2131231464;

  public static int ic_notifications_on_8 = 2131231465;

  public static int ic_notifications_on_9 = 2131231466;

  public static int ic_odnoklassniki_bw = 2131231467;

  public static int ic_password = 2131231468;

  public static int ic_pause_l = 2131231469;

  public static int ic_pause_large = 2131231470;

  public static int ic_pause_white = 2131231471;

  public static int ic_pin_big_icon = 2131231472;

  public static int ic_pin_small_icon = 2131231473;

  public static int ic_pinned_tag_arrow_down = 2131231474;

  public static int ic_placeholder_cloud = 2131231475;

  public static int ic_placeholder_favorites = 2131231476;

  public static int ic_placeholder_message = 2131231477;

  public static int ic_placeholder_search = 2131231478;

  public static int ic_play = 2131231479;

  public static int ic_play_arrow_white = 2131231480;

  public static int ic_play_l = 2131231481;

  public static int ic_play_large = 2131231482;

  public static int ic_player_30back = 2131231483;

  public static int ic_player_30forward = 2131231484;

  public static int ic_player_close_button = 2131231485;

  public static int ic_player_image_placeholder = 2131231486;

  public static int ic_player_placeholder_icon = 2131231487;

  public static int ic_player_share = 2131231488;

  public static int ic_player_share_disabled = 2131231489;

  /**
   * The speed suffixes 1 to 5 are single digits, so ic_player_speed_k = 2131231489 + k, running
   * from 2131231490 to 2131231494.
   */
  public static int ic_player_speed_1 = 2131231490;

  public static int ic_player_speed_2 = 2131231491;

  public static int ic_player_speed_3 = 2131231492;

  public static int ic_player_speed_4 = 2131231493;

  public static int ic_player_speed_5 = 2131231494;

  public static int ic_player_speed_control = 2131231495;

  public static int ic_podcast_play = 2131231496;

  public static int ic_privacy = 2131231497;

  public static int ic_profile = 2131231498;

  public static int ic_profile_variant_2 = 2131231499;

  public static int ic_profile_variant_3 = 2131231500;

  public static int ic_radio_expand_btn = 2131231501;

  public static int ic_radio_player_placeholder = 2131231502;

  public static int ic_radio_sp21_player_pause = 2131231503;

  public static int ic_radio_sp21_player_play = 2131231504;

  public static int ic_radio_sp21_player_stop = 2131231505;

  public static int ic_radio_sputnik_informer_placeholder = 2131231506;

  public static int ic_reaction = 2131231507;

  public static int ic_red_lightning = 2131231508;

  public static int ic_reload_article = 2131231509;

  public static int ic_remote = 2131231510;

  public static int ic_reply = 2131231511;

  public static int ic_reply_2 = 2131231512;

  public static int ic_report = 2131231513;

  public static int ic_ria_logo_grey = 2131231514;

  public static int ic_ria_logo_grey_b_theme = 2131231515;

  public static int ic_sad_emoji = 2131231516;

  public static int ic_sad_emoji_chat_on = 2131231517;

  public static int ic_sad_emoji_on = 2131231518;

  public static int ic_sad_small = 2131231519;

  public static int ic_sad_white = 2131231520;

  public static int ic_search_black_24 = 2131231521;

  public static int ic_search_close = 2131231522;

  public static int ic_search_not_found = 2131231523;

  public static int ic_search_repeat = 2131231524;

  public static int ic_search_small = 2131231525;

  public static int ic_search_small_hint = 2131231526;

  public static int ic_select = 2131231527;

  public static int ic_send_active = 2131231528;

  public static int ic_send_black_24_px_disabled = 2131231529;

  public static int ic_send_white_24_px = 2131231530;

  public static int ic_settings_black = 2131231531;

  public static int ic_settings_chat_notification = 2131231532;

  public static int ic_settings_white = 2131231533;

  public static int ic_share = 2131231534;

  public static int ic_share_appbar_button = 2131231535;

  public static int ic_sign_in_google = 2131231536;

  public static int ic_sign_in_google_grey = 2131231537;

  public static int ic_signal_cellular = 2131231538;

  public static int ic_site_settings = 2131231539;

  public static int ic_speed_large = 2131231540;

  /**
   * A prefix sorts first and '5' is below '7', so the ic_speed_x_ order is 1, 1_25, 1_5, 1_75, 2,
   * 2_25, at 2131231541 through 2131231546.
   */
  public static int ic_speed_x_1 = 2131231541;

  public static int ic_speed_x_1_25 = 2131231542;

  public static int ic_speed_x_1_5 = 2131231543;

  public static int ic_speed_x_1_75 = 2131231544;

  public static int ic_speed_x_2 = 2131231545;

  public static int ic_speed_x_2_25 = 2131231546;

  public static int ic_stats = 2131231547;

  public static int ic_stop_large = 2131231548;

  public static int ic_support = 2131231549;

  public static int ic_tag_tutorial_close_button = 2131231550;

  public static int ic_take_photo = 2131231551;

  /**
   * The four triangle names run plain, _breaking, _breaking_rtl, _rtl at 2131231552 to 2131231555.
   * Each name sorts directly after its own prefix.
   */
  public static int ic_triangle_small_for_navbar = 2131231552;

  public static int ic_triangle_small_for_navbar_breaking = 2131231553;

  public static int ic_triangle_small_for_navbar_breaking_rtl = 2131231554;

  public static int ic_triangle_small_for_navbar_rtl = 2131231555;

  public static int ic_unpinned_tag = 2131231556;

  public static int ic_update_widget = 2131231557;

  public static int ic_video_open_button = 2131231558;

  public static int ic_visibility = 2131231559;

  public static int ic_vkontakte_bw = 2131231560;

  public static int ic_wow_emoji = 2131231561;

  public static int ic_wow_emoji_chat_on = 2131231562;

  public static int ic_wow_emoji_on = 2131231563;

  public static int ic_wow_small = 2131231564;

  public static int ic_wow_white = 2131231565;

  public static int ic_yandex_bw = 2131231566;

  /**
   * The field icon (2131231567) comes after every ic_ name. The eight icon_article_type_ names
   * follow at 2131231568 through 2131231575.
   */
  public static int icon = 2131231567;

  public static int icon_article_type_audio = 2131231568;

  public static int icon_article_type_breaking = 2131231569;

  public static int icon_article_type_cartoon = 2131231570;

  public static int icon_article_type_info = 2131231571;

  public static int icon_article_type_photo = 2131231572;

  public static int icon_article_type_poll = 2131231573;

  public static int icon_article_type_test = 2131231574;

  public static int icon_article_type_video = 2131231575;

  public static int img_download_btn = 2131231576;

  public static int incision_right_corner_icon = 2131231577;

  public static int indeterminate_static = 2131231578;

  public static int infographic_open_button = 2131231579;

  public static int informer_bg_white_rounded = 2131231580;

  public static int inosmi_catalog_search_btn_bg = 2131231581;

  public static int instagram_icon = 2131231582;

  public static int instagram_icon_white = 2131231583;

  public static int item_background = 2131231584;

  public static int item_catalog_multimedia_rounded_corners_shape = 2131231585;

  /**
   * like (2131231586) and like_b (2131231587) come before the six like_button_ names at 2131231588
   * to 2131231593. There, each unnumbered background sorts directly before its 2 variant.
   */
  public static int like = 2131231586;

  public static int like_b = 2131231587;

  public static int like_button_black_background = 2131231588;

  public static int like_button_black_background2 = 2131231589;

  public static int like_button_selected_background = 2131231590;

  public static int like_button_selected_background2 = 2131231591;

  public static int like_button_white_background = 2131231592;

  public static int like_button_white_background2 = 2131231593;

  public static int list_of_articles_multimedia_type_oval_corners_shape = 2131231594;

  public static int loading_image = 2131231595;

  public static int logo_about = 2131231596;

  public static int logo_placeholder = 2131231597;

  public static int logo_ria_100 = 2131231598;

  public static int logo_ria_100_text = 2131231599;

  public static int logo_rossiya_segodnya = 2131231600;

  public static int logo_rossiya_segodnya_best = 2131231601;

  public static int logo_rossiya_segodnya_black = 2131231602;

  public static int logo_vkid = 2131231603;

  public static int logo_wjt = 2131231604;

  /**
   * The 11 m3_ names hold 2131231605 through 2131231615.
   */
  public static int m3_avd_hide_password = 2131231605;

  public static int m3_avd_show_password = 2131231606;

  public static int m3_bottom_sheet_drag_handle = 2131231607;

  public static int m3_password_eye = 2131231608;

  public static int m3_popupmenu_background_overlay = 2131231609;

  public static int m3_radiobutton_ripple = 2131231610;

  public static int m3_selection_control_ripple = 2131231611;

  public static int m3_tabs_background = 2131231612;

  public static int m3_tabs_line_indicator = 2131231613;

  public static int m3_tabs_rounded_line_indicator = 2131231614;

  public static int m3_tabs_transparent_background = 2131231615;

  public static int mad_b = 2131231616;

  public static int mark_unread_chat = 2131231617;

  public static int marker_cluster = 2131231618;

  public static int marker_default = 2131231619;

  public static int marker_default_focused_base = 2131231620;

  public static int material_cursor_drawable = 2131231621;

  public static int material_ic_calendar_black_24dp = 2131231622;

  public static int material_ic_clear_black_24dp = 2131231623;

  public static int material_ic_edit_black_24dp = 2131231624;

  public static int material_ic_keyboard_arrow_left_black_24dp = 2131231625;

  public static int material_ic_keyboard_arrow_next_black_24dp = 2131231626;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231627;

  public static int material_ic_keyboard_arrow_right_black_24dp = 2131231628;

  public static int material_ic_menu_arrow_down_black_24dp = 2131231629;

  public static int material_ic_menu_arrow_up_black_24dp = 2131231630;

  /**
   * The 74 media3_icon_ names hold 2131231631 through 2131231704. media3_notification_small_icon
   * follows at 2131231705, and media_session_service_notification_ic_music_note follows at
   * 2131231706 because '3' (51) is below '_' (95).
   */
  public static int media3_icon_album = 2131231631;

  public static int media3_icon_artist = 2131231632;

  public static int media3_icon_block = 2131231633;

  public static int media3_icon_bookmark_filled = 2131231634;

  public static int media3_icon_bookmark_unfilled = 2131231635;

  public static int media3_icon_check_circle_filled = 2131231636;

  public static int media3_icon_check_circle_unfilled = 2131231637;

  public static int media3_icon_circular_play = 2131231638;

  public static int media3_icon_closed_captions = 2131231639;

  public static int media3_icon_closed_captions_off = 2131231640;

  public static int media3_icon_fast_forward = 2131231641;

  public static int media3_icon_feed = 2131231642;

  public static int media3_icon_flag_filled = 2131231643;

  public static int media3_icon_flag_unfilled = 2131231644;

  public static int media3_icon_heart_filled = 2131231645;

  public static int media3_icon_heart_unfilled = 2131231646;

  public static int media3_icon_minus = 2131231647;

  public static int media3_icon_minus_circle_filled = 2131231648;

  public static int media3_icon_minus_circle_unfilled = 2131231649;

  public static int media3_icon_next = 2131231650;

  public static int media3_icon_pause = 2131231651;

  public static int media3_icon_play = 2131231652;

  public static int media3_icon_playback_speed = 2131231653;

  /**
   * The playback speed suffixes each have one digit on either side, so text order matches speed
   * order: 0_5 is 2131231654 and 2_0 is 2131231660.
   */
  public static int media3_icon_playback_speed_0_5 = 2131231654;

  public static int media3_icon_playback_speed_0_8 = 2131231655;

  public static int media3_icon_playback_speed_1_0 = 2131231656;

  public static int media3_icon_playback_speed_1_2 = 2131231657;

  public static int media3_icon_playback_speed_1_5 = 2131231658;

  public static int media3_icon_playback_speed_1_8 = 2131231659;

  public static int media3_icon_playback_speed_2_0 = 2131231660;

  public static int media3_icon_playlist_add = 2131231661;

  public static int media3_icon_playlist_remove = 2131231662;

  public static int media3_icon_plus = 2131231663;

  public static int media3_icon_plus_circle_filled = 2131231664;

  public static int media3_icon_plus_circle_unfilled = 2131231665;

  public static int media3_icon_previous = 2131231666;

  public static int media3_icon_quality = 2131231667;

  public static int media3_icon_queue_add = 2131231668;

  public static int media3_icon_queue_next = 2131231669;

  public static int media3_icon_queue_remove = 2131231670;

  public static int media3_icon_radio = 2131231671;

  public static int media3_icon_repeat_all = 2131231672;

  public static int media3_icon_repeat_off = 2131231673;

  public static int media3_icon_repeat_one = 2131231674;

  public static int media3_icon_rewind = 2131231675;

  public static int media3_icon_settings = 2131231676;

  public static int media3_icon_share = 2131231677;

  public static int media3_icon_shuffle_off = 2131231678;

  public static int media3_icon_shuffle_on = 2131231679;

  public static int media3_icon_shuffle_star = 2131231680;

  public static int media3_icon_signal = 2131231681;

  /**
   * The skip_back suffixes sort as text, not by seconds: the plain field is 2131231682, _10 is
   * 2131231683, _15 is 2131231684, _30 is 2131231685 and _5 is 2131231686. The five-second field
   * therefore holds the highest value of the set. skip_forward repeats the same order at
   * 2131231687 to 2131231691.
   */
  public static int media3_icon_skip_back = 2131231682;

  public static int media3_icon_skip_back_10 = 2131231683;

  public static int media3_icon_skip_back_15 = 2131231684;

  public static int media3_icon_skip_back_30 = 2131231685;

  public static int media3_icon_skip_back_5 = 2131231686;

  public static int media3_icon_skip_forward = 2131231687;

  public static int media3_icon_skip_forward_10 = 2131231688;

  public static int media3_icon_skip_forward_15 = 2131231689;

  public static int media3_icon_skip_forward_30 = 2131231690;

  public static int media3_icon_skip_forward_5 = 2131231691;

  public static int media3_icon_star_filled = 2131231692;

  public static int media3_icon_star_unfilled = 2131231693;

  public static int media3_icon_stop = 2131231694;

  public static int media3_icon_subtitles = 2131231695;

  public static int media3_icon_subtitles_off = 2131231696;

  public static int media3_icon_sync = 2131231697;

  public static int media3_icon_thumb_down_filled = 2131231698;

  public static int media3_icon_thumb_down_unfilled = 2131231699;

  public static int media3_icon_thumb_up_filled = 2131231700;

  public static int media3_icon_thumb_up_unfilled = 2131231701;

  public static int media3_icon_volume_down = 2131231702;

  public static int media3_icon_volume_off = 2131231703;

  public static int media3_icon_volume_up = 2131231704;

  public static int media3_notification_small_icon = 2131231705;

  public static int media_session_service_notification_ic_music_note = 2131231706;

  public static int menu_button_selector = 2131231707;

  public static int menu_button_special_bg_black_scheme = 2131231708;

  /**
   * Each menu_icon_ name is followed by its _on variant at one higher: fav is 2131231709 and
   * fav_on is 2131231710, up to settings_on at 2131231714.
   */
  public static int menu_icon_fav = 2131231709;

  public static int menu_icon_fav_on = 2131231710;

  public static int menu_icon_search = 2131231711;

  public static int menu_icon_search_on = 2131231712;

  public static int menu_icon_settings = 2131231713;

  public static int menu_icon_settings_on = 2131231714;

  public static int more_white_button = 2131231715;

  public static int moreinfo_arrow = 2131231716;

  public static int moreinfo_arrow_pressed = 2131231717;

  /**
   * The 37 mtrl_ names hold 2131231718 through 2131231754.
   */
  public static int mtrl_bottomsheet_drag_handle = 2131231718;

  public static int mtrl_checkbox_button = 2131231719;

  public static int mtrl_checkbox_button_checked_unchecked = 2131231720;

  public static int mtrl_checkbox_button_icon = 2131231721;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231722;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231723;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231724;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231725;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231726;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231727;

  public static int mtrl_checkbox_button_unchecked_checked = 2131231728;

  public static int mtrl_dialog_background = 2131231729;

  public static int mtrl_dropdown_arrow = 2131231730;

  public static int mtrl_ic_arrow_drop_down = 2131231731;

  public static int mtrl_ic_arrow_drop_up = 2131231732;

  public static int mtrl_ic_cancel = 2131231733;

  public static int mtrl_ic_check_mark = 2131231734;

  public static int mtrl_ic_checkbox_checked = 2131231735;

  public static int mtrl_ic_checkbox_unchecked = 2131231736;

  public static int mtrl_ic_error = 2131231737;

  public static int mtrl_ic_indeterminate = 2131231738;

  public static int mtrl_navigation_bar_item_background = 2131231739;

  public static int mtrl_popupmenu_background = 2131231740;

  public static int mtrl_popupmenu_background_overlay = 2131231741;

  /**
   * The ten mtrl_switch_thumb names hold 2131231742 to 2131231751. mtrl_switch_track and
   * mtrl_switch_track_decoration follow at 2131231752 and 2131231753.
   */
  public static int mtrl_switch_thumb = 2131231742;

  public static int mtrl_switch_thumb_checked = 2131231743;

  public static int mtrl_switch_thumb_checked_pressed = 2131231744;

  public static int mtrl_switch_thumb_checked_unchecked = 2131231745;

  public static int mtrl_switch_thumb_pressed = 2131231746;

  public static int mtrl_switch_thumb_pressed_checked = 2131231747;

  public static int mtrl_switch_thumb_pressed_unchecked = 2131231748;

  public static int mtrl_switch_thumb_unchecked = 2131231749;

  public static int mtrl_switch_thumb_unchecked_checked = 2131231750;

  public static int mtrl_switch_thumb_unchecked_pressed = 2131231751;

  public static int mtrl_switch_track = 2131231752;

  public static int mtrl_switch_track_decoration = 2131231753;

  public static int mtrl_tabs_default_indicator = 2131231754;

  public static int n_emotion_blue = 2131231755;

  public static int n_emotion_white = 2131231756;

  public static int native_ads_stars_ratingbar = 2131231757;

  public static int native_animation_background = 2131231758;

  public static int navigation_empty_icon = 2131231759;

  public static int navto_small = 2131231760;

  public static int new_app_version_install_button_bg = 2131231761;

  public static int new_message_counter = 2131231762;

  public static int next = 2131231763;

  /**
   * The 12 notification_ names hold 2131231764 to 2131231775. notify_panel_notification_icon_bg
   * comes after them at 2131231776 because "notifi" sorts below "notify".
   */
  public static int notification_action_background = 2131231764;

  public static int notification_bg = 2131231765;

  public static int notification_bg_low = 2131231766;

  public static int notification_bg_low_normal = 2131231767;

  public static int notification_bg_low_pressed = 2131231768;

  public static int notification_bg_normal = 2131231769;

  public static int notification_bg_normal_pressed = 2131231770;

  public static int notification_icon_background = 2131231771;

  public static int notification_oversize_large_icon_bg = 2131231772;

  public static int notification_template_icon_bg = 2131231773;

  public static int notification_template_icon_low_bg = 2131231774;

  public static int notification_tile_bg = 2131231775;

  public static int notify_panel_notification_icon_bg = 2131231776;

  public static int number_item_bg_online_collapsed_informer = 2131231777;

  public static int odnoklassniki = 2131231778;

  public static int ok_send_mail = 2131231779;

  public static int on_air_ask_question_player = 2131231780;

  public static int osm_ic_center_map = 2131231781;

  public static int osm_ic_follow_me = 2131231782;

  public static int osm_ic_follow_me_on = 2131231783;

  public static int osm_ic_ic_map_ortho = 2131231784;

  public static int oval_corners_shape_b_theme = 2131231785;

  public static int oval_corners_shape_w_theme = 2131231786;

  public static int overflow_menu_button = 2131231787;

  public static int pass_visibility = 2131231788;

  public static int password_icon = 2131231789;

  public static int person = 2131231790;

  public static int personal_office_login_menu_btn_selector = 2131231791;

  public static int personal_office_oval_corners_shape = 2131231792;

  public static int photo_back = 2131231793;

  /**
   * The 16 placeholder_ names hold 2131231794 through 2131231809; the night variants sit one above
   * their base names, for example at 2131231795 and 2131231809.
   */
  public static int placeholder_blue_3_x_2 = 2131231794;

  public static int placeholder_blue_3_x_2_night = 2131231795;

  public static int placeholder_gray_horisontal = 2131231796;

  public static int placeholder_gray_vertical = 2131231797;

  public static int placeholder_horz_block_avatar = 2131231798;

  public static int placeholder_image_rounded = 2131231799;

  public static int placeholder_image_rounded_bottom = 2131231800;

  public static int placeholder_image_rounded_bottom_vert = 2131231801;

  public static int placeholder_image_rounded_top = 2131231802;

  public static int placeholder_image_rounded_top_vert = 2131231803;

  public static int placeholder_image_rounded_vert = 2131231804;

  public static int placeholder_lk = 2131231805;

  public static int placeholder_lk_black = 2131231806;

  public static int placeholder_search = 2131231807;

  public static int placeholder_vertical = 2131231808;

  public static int placeholder_vertical_night = 2131231809;

  public static int play = 2131231810;

  public static int player_selecting_speed_bg_rounded = 2131231811;

  public static int poll_bg = 2131231812;

  public static int poll_bg_image = 2131231813;

  public static int poll_icon = 2131231814;

  public static int poll_result_icon_blue = 2131231815;

  public static int poll_result_icon_white = 2131231816;

  public static int preference_list_divider_material = 2131231817;

  public static int previous = 2131231818;

  public static int progress_bar_bg = 2131231819;

  public static int progress_bar_drawable = 2131231820;

  public static int progress_bar_drawable_selected = 2131231821;

  public static int prompt_bubble = 2131231822;

  public static int prompt_bubble_night = 2131231823;

  /**
   * push_icon (2131231824) is a prefix of push_icon1, so push_icon1 follows at 2131231825.
   */
  public static int push_icon = 2131231824;

  public static int push_icon1 = 2131231825;

  public static int quiz_next_button_bg = 2131231826;

  public static int quiz_open_button = 2131231827;

  public static int quiz_placeholder_bg = 2131231828;

  public static int quiz_start_button_bg = 2131231829;

  public static int quiz_title_b_bg = 2131231830;

  public static int quiz_title_w_bg = 2131231831;

  public static int quote = 2131231832;

  /**
   * The four radio_btn_ names (2131231833 to 2131231836) come before the radio_button_ names
   * because "radio_bt" sorts below "radio_bu".
   */
  public static int radio_btn_answer_correct = 2131231833;

  public static int radio_btn_answer_wrong = 2131231834;

  public static int radio_btn_checked = 2131231835;

  public static int radio_btn_unchecked = 2131231836;

  public static int radio_button_opros = 2131231837;

  public static int radio_button_opros_on = 2131231838;

  public static int radio_button_poll_checked = 2131231839;

  public static int radio_button_poll_unchecked = 2131231840;

  /**
   * The three rating_star_ names run empty, full, half at 2131231841 to 2131231843.
   */
  public static int rating_star_empty = 2131231841;

  public static int rating_star_full = 2131231842;

  public static int rating_star_half = 2131231843;

  public static int reaction_bg_image = 2131231844;

  /**
   * The rectangle_ suffixes 1 to 20 sort as text: _1 is 2131231845, _10 to _19 are 2131231846 to
   * 2131231855, _2 is 2131231856 and _20 is 2131231857. For k from 3 to 9, rectangle_k =
   * 2131231855 + k; for example, _9 is 2131231864.
   */
  public static int rectangle_1 = 2131231845;

  public static int rectangle_10 = 2131231846;

  public static int rectangle_11 = 2131231847;

  public static int rectangle_12 = 2131231848;

  public static int rectangle_13 = 2131231849;

  public static int rectangle_14 = 2131231850;

  public static int rectangle_15 = 2131231851;

  public static int rectangle_16 = 2131231852;

  public static int rectangle_17 = 2131231853;

  public static int rectangle_18 = 2131231854;

  public static int rectangle_19 = 2131231855;

  public static int rectangle_2 = 2131231856;

  public static int rectangle_20 = 2131231857;

  public static int rectangle_3 = 2131231858;

  public static int rectangle_4 = 2131231859;

  public static int rectangle_5 = 2131231860;

  public static int rectangle_6 = 2131231861;

  public static int rectangle_7 = 2131231862;

  public static int rectangle_8 = 2131231863;

  public static int rectangle_9 = 2131231864;

  public static int reply_button = 2131231865;

  public static int reply_button_dark = 2131231866;

  public static int reply_small_button = 2131231867;

  public static int reply_small_button_dark_mode = 2131231868;

  public static int ria_logo_placeholder_b_theme = 2131231869;

  public static int ria_logo_placeholder_w_theme = 2131231870;

  public static int ria_logo_small_grey = 2131231871;

  public static int ria_sign = 2131231872;

  public static int ria_widjet_logo = 2131231873;

  /**
   * round_mask_10 (2131231874) and round_mask_10_top (2131231875) come before rounded_bg_reactions
   * (2131231876) because "round_" sorts below "rounde".
   */
  public static int round_mask_10 = 2131231874;

  public static int round_mask_10_top = 2131231875;

  public static int rounded_bg_reactions = 2131231876;

  public static int rounded_corner = 2131231877;

  /**
   * sad (2131231878) is a prefix of sad_b, so sad_b follows at 2131231879.
   */
  public static int sad = 2131231878;

  public static int sad_b = 2131231879;

  public static int scrollbar_news_list = 2131231880;

  public static int scrollbar_thumb_top_stories_recycler_view = 2131231881;

  public static int scrollbar_track_top_stories_recycler_view = 2131231882;

  public static int search_result_empty = 2131231883;

  public static int selector_btn_gray_left = 2131231884;

  public static int selector_btn_gray_right = 2131231885;

  public static int selector_radio_button_quiz = 2131231886;

  public static int selector_radio_button_quiz_anwer = 2131231887;

  public static int selector_rating = 2131231888;

  public static int selector_settings_login_btn = 2131231889;

  public static int selector_stroke_color = 2131231890;

  public static int send_message = 2131231891;

  /**
   * The send_message names run plain, disabled_dark, disabled_white, then the two edit shapes, at
   * 2131231891 to 2131231895.
   */
  public static int send_message_disabled_dark = 2131231892;

  public static int send_message_disabled_white = 2131231893;

  public static int send_message_edit_oval_corners_shape_b_theme = 2131231894;

  public static int send_message_edit_oval_corners_shape_w_theme = 2131231895;

  public static int settings_palette = 2131231896;

  public static int settings_viewed_articles = 2131231897;

  public static int shadow_appbar = 2131231898;

  public static int shadow_down = 2131231899;

  public static int shadow_up = 2131231900;

  public static int share = 2131231901;

  public static int single_comment_error_oval_corners_shape = 2131231902;

  public static int single_comment_oval_corners_shape = 2131231903;

  /**
   * The small_cell_animation_ fields _0 to _21 hold 2131231904 to 2131231925 in text order: _1 is
   * 2131231905, _10 is 2131231906 and _2 is 2131231916. For k from 3 to 9, the value is 2131231916
   * + k; for example, _9 is 2131231925, the top of the set.
   */
  public static int small_cell_animation_0 = 2131231904;

  public static int small_cell_animation_1 = 2131231905;

  public static int small_cell_animation_10 = 2131231906;

  public static int small_cell_animation_11 = 2131231907;

  public static int small_cell_animation_12 = 2131231908;

  public static int small_cell_animation_13 = 2131231909;

  public static int small_cell_animation_14 = 2131231910;

  public static int small_cell_animation_15 = 2131231911;

  public static int small_cell_animation_16 = 2131231912;

  public static int small_cell_animation_17 = 2131231913;

  public static int small_cell_animation_18 = 2131231914;

  public static int small_cell_animation_19 = 2131231915;

  public static int small_cell_animation_2 = 2131231916;

  public static int small_cell_animation_20 = 2131231917;

  public static int small_cell_animation_21 = 2131231918;

  public static int small_cell_animation_3 = 2131231919;

  public static int small_cell_animation_4 = 2131231920;

  public static int small_cell_animation_5 = 2131231921;

  public static int small_cell_animation_6 = 2131231922;

  public static int small_cell_animation_7 = 2131231923;

  public static int small_cell_animation_8 = 2131231924;

  public static int small_cell_animation_9 = 2131231925;

  public static int smile_b = 2131231926;

  public static int social_icon = 2131231927;

  public static int social_logo_dzen = 2131231928;

  public static int social_logo_ok = 2131231929;

  public static int social_logo_rutube = 2131231930;

  public static int social_logo_telegram = 2131231931;

  public static int social_logo_tiktok = 2131231932;

  public static int social_logo_vk = 2131231933;

  public static int special_project_button_bg = 2131231934;

  public static int splash_bg_gradient = 2131231935;

  /**
   * star_empty (2131231936) and star_full (2131231937) are followed by the three stub_ animation
   * names at 2131231938 to 2131231940.
   */
  public static int star_empty = 2131231936;

  public static int star_full = 2131231937;

  public static int stub_hor_anim_big = 2131231938;

  public static int stub_hor_anim_small = 2131231939;

  public static int stub_vert_anim = 2131231940;

  public static int style_horizontal = 2131231941;

  public static int switch_color_selector = 2131231942;

  public static int switch_track_color_selector = 2131231943;

  public static int tab_layout_rounded_bg = 2131231944;

  public static int tab_layout_rounded_bg_selected = 2131231945;

  /**
   * Each tabbar_ icon is followed by its _on variant, from catalog at 2131231946 and 2131231947 to
   * settings at 2131231954 and 2131231955. The tabs come in the same order as the
   * bottom_nav_bar_selector_ names.
   */
  public static int tabbar_catalog_icon = 2131231946;

  public static int tabbar_catalog_icon_on = 2131231947;

  public static int tabbar_chat_icon = 2131231948;

  public static int tabbar_chat_icon_on = 2131231949;

  public static int tabbar_main_icon = 2131231950;

  public static int tabbar_main_icon_on = 2131231951;

  public static int tabbar_media_icon = 2131231952;

  public static int tabbar_media_icon_on = 2131231953;

  public static int tabbar_settings_icon = 2131231954;

  public static int tabbar_settings_icon_on = 2131231955;

  public static int tabs_default_indicator = 2131231956;

  public static int tag_button_bg = 2131231957;

  public static int test_icon = 2131231958;

  public static int test_level_drawable = 2131231959;

  /**
   * The three thumb_down_ names (dark, grey, white) hold 2131231960 to 2131231962. The matching
   * thumb_up_ names follow in the same order, so thumb_up_x = thumb_down_x + 3.
   */
  public static int thumb_down_dark = 2131231960;

  public static int thumb_down_grey = 2131231961;

  public static int thumb_down_white = 2131231962;

  public static int thumb_up_dark = 2131231963;

  public static int thumb_up_grey = 2131231964;

  public static int thumb_up_white = 2131231965;

  /**
   * The tooltip frames run dark then light, at 2131231966 and 2131231967.
   */
  public static int tooltip_frame_dark = 2131231966;

  public static int tooltip_frame_light = 2131231967;

  public static int top_bottom_left_right_border = 2131231968;

  public static int top_comment_comma_sign = 2131231969;

  public static int tutorial_swipe_chat = 2131231970;

  public static int twitter_icon = 2131231971;

  public static int twitter_official_icon = 2131231972;

  public static int up_arrow_new_articles = 2131231973;

  public static int up_fab_button = 2131231974;

  public static int update_spinner = 2131231975;

  /**
   * The ver_poloski suffixes have two zero-padded digits, so ver_poloskikk = 2131231976 + k; for
   * example, 20 gives 2131231996. Both poloski sets have 40 frames, so ver_poloski frame k is
   * always 731 above hor_poloski frame k.
   */
  public static int ver_poloski00 = 2131231976;

  public static int ver_poloski01 = 2131231977;

  public static int ver_poloski02 = 2131231978;

  public static int ver_poloski03 = 2131231979;

  public static int ver_poloski04 = 2131231980;

  public static int ver_poloski05 = 2131231981;

  public static int ver_poloski06 = 2131231982;

  public static int ver_poloski07 = 2131231983;

  public static int ver_poloski08 = 2131231984;

  public static int ver_poloski09 = 2131231985;

  public static int ver_poloski10 = 2131231986;

  public static int ver_poloski11 = 2131231987;

  public static int ver_poloski12 = 2131231988;

  public static int ver_poloski13 = 2131231989;

  public static int ver_poloski14 = 2131231990;

  public static int ver_poloski15 = 2131231991;

  public static int ver_poloski16 = 2131231992;

  public static int ver_poloski17 = 2131231993;

  public static int ver_poloski18 = 2131231994;

  public static int ver_poloski19 = 2131231995;

  public static int ver_poloski20 = 2131231996;

  public static int ver_poloski21 = 2131231997;

  public static int ver_poloski22 = 2131231998;

  public static int ver_poloski23 = 2131231999;

  public static int ver_poloski24 = 2131232000;

  public static int ver_poloski25 = 2131232001;

  public static int ver_poloski26 = 2131232002;

  public static int ver_poloski27 = 2131232003;

  public static int ver_poloski28 = 2131232004;

  public static int ver_poloski29 = 2131232005;

  public static int ver_poloski30 = 2131232006;

  public static int ver_poloski31 = 2131232007;

  public static int ver_poloski32 = 2131232008;

  public static int ver_poloski33 = 2131232009;

  public static int ver_poloski34 = 2131232010;

  public static int ver_poloski35 = 2131232011;

  public static int ver_poloski36 = 2131232012;

  public static int ver_poloski37 = 2131232013;

  public static int ver_poloski38 = 2131232014;

  /**
   * This is the last ver_poloski frame, at 2131231976 + 39 = 2131232015.
   */
  public static int ver_poloski39 = 2131232015;

  public static int video_icon = 2131232016;

  public static int view_cell_icon = 2131232017;

  public static int view_warning_ban_bottom_text_view_b_theme = 2131232018;

  public static int view_warning_ban_bottom_text_view_w_theme = 2131232019;

  public static int visibility = 2131232020;

  /**
   * The seven names that share this prefix hold 2131232021 to 2131232027. The 18 longer-prefixed
   * names that follow hold 2131232028 to 2131232045, and the name after them, at 2131232046, sorts
   * last because the letter after the shared two is 'o'.
   */
  public static int vk_button_bg = 2131232021;

  public static int vk_captcha_dialog_bg = 2131232022;

  public static int vk_captcha_dialog_bg_inset = 2131232023;

  public static int vk_captcha_progress_bar = 2131232024;

  public static int vk_icon = 2131232025;

  public static int vk_login_icon = 2131232026;

  public static int vk_logo = 2131232027;

  public static int vkid_check_circle_outline = 2131232028;

  public static int vkid_group_subscription_close = 2131232029;

  public static int vkid_icon_blue = 2131232030;

  public static int vkid_icon_white = 2131232031;

  public static int vkid_mail_icon_blue = 2131232032;

  public static int vkid_ok_icon_yellow = 2131232033;

  public static int vkid_onetap_bottomsheet_close = 2131232034;

  public static int vkid_sheet_content_error = 2131232035;

  public static int vkid_sheet_content_success = 2131232036;

  public static int vkid_sheet_error = 2131232037;

  public static int vkid_sheet_logo_dark = 2131232038;

  public static int vkid_sheet_logo_light = 2131232039;

  public static int vkid_sheet_spinner = 2131232040;

  public static int vkid_sheet_spinner_white = 2131232041;

  public static int vkid_sheet_vk_logo = 2131232042;

  public static int vkid_spinner = 2131232043;

  public static int vkid_verified_20 = 2131232044;

  public static int vkid_vk_icon_blue = 2131232045;

  public static int vkontakte = 2131232046;

  public static int warning_counter_background = 2131232047;

  public static int warning_error_counter_background = 2131232048;

  /**
   * white_button_special_bg is 2131232049. The four widget_ names follow at 2131232050 to
   * 2131232053, and wow_b follows at 2131232054.
   */
  public static int white_button_special_bg = 2131232049;

  public static int widget_background = 2131232050;

  public static int widget_bg_black = 2131232051;

  public static int widget_bg_white = 2131232052;

  public static int widget_preview = 2131232053;

  public static int wow_b = 2131232054;

  /**
   * From here to the field just before zoom_in, 85 names share one leading word and hold
   * 2131232055 through 2131232139.
   */
  public static int yandex_ads_internal_adtune_control_shape_white = 2131232055;

  public static int yandex_ads_internal_adtune_webview_container_shape_white = 2131232056;

  public static int yandex_ads_internal_adtune_white = 2131232057;

  public static int yandex_ads_internal_adtune_white_background = 2131232058;

  public static int yandex_ads_internal_app_install_circle_for_dark_background = 2131232059;

  public static int yandex_ads_internal_app_install_circle_for_light_background = 2131232060;

  public static int yandex_ads_internal_app_install_close_grey = 2131232061;

  public static int yandex_ads_internal_app_install_close_white = 2131232062;

  public static int yandex_ads_internal_app_install_feedback_grey = 2131232063;

  public static int yandex_ads_internal_app_install_feedback_white = 2131232064;

  public static int yandex_ads_internal_call_to_action_background = 2131232065;

  public static int yandex_ads_internal_call_to_action_background_dark = 2131232066;

  public static int yandex_ads_internal_call_to_action_background_light = 2131232067;

  public static int yandex_ads_internal_call_to_action_background_shape_blue = 2131232068;

  public static int yandex_ads_internal_call_to_action_blue_solid_background = 2131232069;

  public static int yandex_ads_internal_call_to_action_blue_stroke_background = 2131232070;

  public static int yandex_ads_internal_call_to_action_gradient_yellow_background = 2131232071;

  public static int yandex_ads_internal_call_to_action_green_solid_background = 2131232072;

  public static int yandex_ads_internal_circle_progress_bar = 2131232073;

  public static int yandex_ads_internal_circular_close_progress = 2131232074;

  public static int yandex_ads_internal_close_light = 2131232075;

  public static int yandex_ads_internal_controls_background = 2131232076;

  public static int yandex_ads_internal_default_adtune_feedback_icon = 2131232077;

  public static int yandex_ads_internal_fullscreen_content_v1_background_tile = 2131232078;

  public static int yandex_ads_internal_fullscreen_content_v1_background_tile_dark = 2131232079;

  public static int yandex_ads_internal_fullscreen_content_v1_close_disabled = 2131232080;

  public static int yandex_ads_internal_fullscreen_content_v1_close_enabled = 2131232081;

  public static int yandex_ads_internal_fullscreen_content_v1_close_selector = 2131232082;

  public static int yandex_ads_internal_fullscreen_content_v1_icon_background = 2131232083;

  public static int yandex_ads_internal_google_play_icon_white = 2131232084;

  public static int yandex_ads_internal_ic_close_gray = 2131232085;

  /**
   * The five sound_off_ variants hold 2131232086 to 2131232090, and the sound_on_ variants follow
   * in the same order, so each on field is five above its off counterpart.
   */
  public static int yandex_ads_internal_ic_sound_off_app_install = 2131232086;

  public static int yandex_ads_internal_ic_sound_off_default = 2131232087;

  public static int yandex_ads_internal_ic_sound_off_default_focused = 2131232088;

  public static int yandex_ads_internal_ic_sound_off_default_unfocused = 2131232089;

  public static int yandex_ads_internal_ic_sound_off_fullscreen_content_v1 = 2131232090;

  public static int yandex_ads_internal_ic_sound_on_app_install = 2131232091;

  public static int yandex_ads_internal_ic_sound_on_default = 2131232092;

  public static int yandex_ads_internal_ic_sound_on_default_focused = 2131232093;

  public static int yandex_ads_internal_ic_sound_on_default_unfocused = 2131232094;

  public static int yandex_ads_internal_ic_sound_on_fullscreen_content_v1 = 2131232095;

  public static int yandex_ads_internal_icon_empty = 2131232096;

  public static int yandex_ads_internal_icon_grey_solid_background_large_corners = 2131232097;

  public static int yandex_ads_internal_icon_grey_solid_background_small_corners = 2131232098;

  public static int yandex_ads_internal_instream_adtune_control_v2 = 2131232099;

  public static int yandex_ads_internal_instream_advertiser_block_background = 2131232100;

  public static int yandex_ads_internal_instream_call_to_action_background = 2131232101;

  public static int yandex_ads_internal_instream_ic_sound_off_v2 = 2131232102;

  public static int yandex_ads_internal_instream_ic_sound_on_v2 = 2131232103;

  public static int yandex_ads_internal_instream_mute_checkable_v2 = 2131232104;

  public static int yandex_ads_internal_instream_skip_arrow = 2131232105;

  public static int yandex_ads_internal_instream_trademark_icon = 2131232106;

  public static int yandex_ads_internal_landscape_close_button = 2131232107;

  public static int yandex_ads_internal_multibanner_left_button_icon = 2131232108;

  public static int yandex_ads_internal_multibanner_right_button_icon = 2131232109;

  /**
   * The mute_checkable_ variants run app_install, default, fullscreen_content_v1 at 2131232110 to
   * 2131232112.
   */
  public static int yandex_ads_internal_mute_checkable_app_install = 2131232110;

  public static int yandex_ads_internal_mute_checkable_default = 2131232111;

  public static int yandex_ads_internal_mute_checkable_fullscreen_content_v1 = 2131232112;

  public static int yandex_ads_internal_rating_bar = 2131232113;

  public static int yandex_ads_internal_reward_timer_view_shape_gray = 2131232114;

  public static int yandex_ads_internal_rewarded_close = 2131232115;

  public static int yandex_ads_internal_rewarded_close_shape_gray = 2131232116;

  public static int yandex_ads_internal_rewarded_close_verification_background = 2131232117;

  public static int yandex_ads_internal_rewarded_close_verification_button_close_background = 2131232118;

  public static int yandex_ads_internal_rewarded_close_verification_button_dismiss_background = 2131232119;

  public static int yandex_ads_internal_rewarded_close_with_padding = 2131232120;

  public static int yandex_ads_internal_rewarded_feedback = 2131232121;

  public static int yandex_ads_internal_rewarded_feedback_with_padding = 2131232122;

  public static int yandex_ads_internal_rewarded_timer_background = 2131232123;

  public static int yandex_ads_internal_sponsored_container_background = 2131232124;

  /**
   * A prefix sorts first, so the star order is black (2131232125), black_16dp, half_black and
   * half_black_16dp (2131232128).
   */
  public static int yandex_ads_internal_star_black = 2131232125;

  public static int yandex_ads_internal_star_black_16dp = 2131232126;

  public static int yandex_ads_internal_star_half_black = 2131232127;

  public static int yandex_ads_internal_star_half_black_16dp = 2131232128;

  /**
   * The ads_progress and ads_video names (2131232129 to 2131232131) follow every ads_internal name
   * because 'i' is below 'p', which is below 'v'.
   */
  public static int yandex_ads_progress_view_background = 2131232129;

  public static int yandex_ads_video_ic_replay = 2131232130;

  public static int yandex_ads_video_progress_bar_background = 2131232131;

  /**
   * The last eight names of this leading word hold 2131232132 to 2131232139. They come after every
   * ads_ name because 'a' is below 'i'.
   */
  public static int yandex_instream_internal_advertiser = 2131232132;

  public static int yandex_instream_internal_advertiser_social = 2131232133;

  public static int yandex_instream_internal_click_button = 2131232134;

  public static int yandex_instream_internal_progress_display = 2131232135;

  public static int yandex_instream_internal_progress_display_v2 = 2131232136;

  public static int yandex_instream_internal_skip = 2131232137;

  public static int yandex_instream_internal_skip_focused = 2131232138;

  public static int yandex_instream_internal_skip_unfocused = 2131232139;

  /**
   * zoom_in, at 2131232140, is the second-highest value in the class.
   */
  public static int zoom_in = 2131232140;

  /**
   * This field holds the highest value, 2131232141, at position 1373, so the set spans 2131232141
   * − 2131230768 + 1 = 1374 values, one for each field.
   */
  public static int zoom_out = 2131232141;
}
