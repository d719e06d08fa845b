/*
 * Maps each of 535 names to a distinct positive int, held as public static fields on a class with
 * no methods, so callers read a value straight off the class by name. The values start at
 * 2131558400 and rise by exactly one from each field to the next. Field order follows ASCII
 * ordering of the names, so a name's value is the starting value plus its position in that sorted
 * order. Nothing here computes, checks or looks up these values; the only shared state is the
 * fields themselves. The fields are not final, so code anywhere in the process can reassign them
 * and every later reader sees the new value.
 */
package com;

/**
 * Being abstract, the class cannot be created with new, only through a subclass; it declares no
 * constructor and no instance members, so an instance would carry no state of its own. All access
 * goes through the static fields, for example LayoutResources.activity_main. These fields are
 * static but not final, so they are not compile-time constant expressions. They cannot serve as
 * switch case labels or annotation values, and every use reads the current field value at runtime
 * instead of a copy fixed at compile time.
 */
public abstract class LayoutResources {

    /**
     * This field holds the lowest value in the table, and every later field adds one to the field
     * before it. Its sorted position is 0, so its value is the starting value itself. The final
     * field sits at position 534, giving 2131558400 + 534 = 2131558934. That is below
     * Integer.MAX_VALUE, 2147483647, by 15924713, so every value fits in an int and none is
     * negative.
     */
    public static int abc_action_bar_title_item = 2131558400;
    public static int abc_action_bar_up_container = 2131558401;
    public static int abc_action_menu_item_layout = 2131558402;
    public static int abc_action_menu_layout = 2131558403;
    public static int abc_action_mode_bar = 2131558404;
    public static int abc_action_mode_close_item_material = 2131558405;
    /**
     * This shows how position sets the value. The field is fifth in sorted order, index 4, so its
     * value is 2131558400 + 4 = 2131558404. Any value can be checked the same way by counting the
     * names that sort before it.
     */
    public static int abc_activity_chooser_view = 2131558406;
    public static int abc_activity_chooser_view_list_item = 2131558407;
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    public static int abc_alert_dialog_material = 2131558409;
    public static int abc_alert_dialog_title_material = 2131558410;
    /**
     * In ASCII ordering, "abc_c" sorts after "abc_a", so this name follows the alert dialog names.
     * The value steps to 2131558411 without any gap.
     */
    public static int abc_cascading_menu_item_layout = 2131558411;
    public static int abc_dialog_title_material = 2131558412;
    public static int abc_expanded_menu_layout = 2131558413;
    /**
     * The four abc_list_menu_item_ names differ only in their final word: checkbox, icon, layout
     * and radio. They sit in alphabetical order of that word, so their values run from 2131558414
     * to 2131558417, one apart.
     */
    public static int abc_list_menu_item_checkbox = 2131558414;
    public static int abc_list_menu_item_icon = 2131558415;
    public static int abc_list_menu_item_layout = 2131558416;
    public static int abc_list_menu_item_radio = 2131558417;
    public static int abc_popup_menu_header_item_layout = 2131558418;
    public static int abc_popup_menu_item_layout = 2131558419;
    public static int abc_screen_content_include = 2131558420;
    /**
     * A name that is a prefix of another sorts first. This field, at 2131558421, comes just before
     * abc_screen_simple_overlay_action_mode at 2131558422. Any name that extends an existing one
     * sits directly after that name unless another name sorts between them.
     */
    public static int abc_screen_simple = 2131558421;
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    public static int abc_screen_toolbar = 2131558423;
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    public static int abc_search_view = 2131558425;
    public static int abc_select_dialog_material = 2131558426;
    /**
     * This is the last of the 28 names that begin with abc_, at offset 27 from the starting value.
     * The next field, activity_article, takes offset 28 because "ac" sorts after "ab".
     */
    public static int abc_tooltip = 2131558427;
    public static int activity_article = 2131558428;
    public static int activity_articles = 2131558429;
    public static int activity_audio_player = 2131558430;
    public static int activity_best_article = 2131558431;
    public static int activity_commenting_rules = 2131558432;
    public static int activity_comments = 2131558433;
    public static int activity_comments_best = 2131558434;
    public static int activity_edition_sp21 = 2131558435;
    public static int activity_endisable_service = 2131558436;
    public static int activity_feed_select = 2131558437;
    public static int activity_gallery = 2131558438;
    public static int activity_gdpr_updated_sp21 = 2131558439;
    public static int activity_gdpr_updated_spcn = 2131558440;
    /**
     * This value is 2131558441, offset 41. The three names starting activity_main sort as
     * activity_main, then activity_main_navigation_view, then activity_main_the_b, because 'n' is
     * below 't'. Their values run 2131558441 to 2131558443.
     */
    public static int activity_main = 2131558441;
    public static int activity_main_navigation_view = 2131558442;
    public static int activity_main_the_b = 2131558443;
    public static int activity_player = 2131558444;
    public static int activity_ria_widget_settings = 2131558445;
    public static int activity_search = 2131558446;
    public static int activity_search_best = 2131558447;
    /**
     * The underscore (0x5F) sorts below every lowercase letter. So "activity_setting_" comes
     * before "activity_settings", and this field takes 2131558448 while activity_settings takes
     * 2131558449. Later pairs such as tag_feed_view_dialog and tags_row_view follow the same rule.
     */
    public static int activity_setting_update_period = 2131558448;
    public static int activity_settings = 2131558449;
    public static int activity_settings_best_toolbar = 2131558450;
    public static int activity_settings_best_toolbar_with_bg = 2131558451;
    public static int activity_settings_composable = 2131558452;
    public static int activity_settings_sputnik = 2131558453;
    /**
     * The three activity_splash names run 2131558454 to 2131558456. The bare name comes first and
     * its suffixed variants follow in letter order of the suffix.
     */
    public static int activity_splash = 2131558454;
    public static int activity_splash_horizontal = 2131558455;
    public static int activity_splash_the_b = 2131558456;
    public static int activity_tag = 2131558457;
    public static int activity_tags_best = 2131558458;
    public static int activity_web_youtube = 2131558459;
    public static int activity_webview = 2131558460;
    public static int activity_youtube = 2131558461;
    /**
     * The ads_ names start here at offset 62, after the last activity_ name at offset 61. The six
     * list item names run from 2131558462 to 2131558467, grouped by their middle word and then by
     * suffix.
     */
    public static int ads_install_list_item = 2131558462;
    public static int ads_install_list_item_big = 2131558463;
    public static int ads_install_list_item_tablet = 2131558464;
    public static int ads_media_list_item = 2131558465;
    public static int ads_media_list_item_big = 2131558466;
    public static int ads_media_list_item_tablet = 2131558467;
    public static int ads_small_stub_card = 2131558468;
    public static int ads_stub = 2131558469;
    public static int app_bar_main = 2131558470;
    public static int article_nav_panel_view = 2131558471;
    /**
     * "ayp" sorts after "article" because 'y' is above 'r'. This name follows
     * article_nav_panel_view directly, at 2131558472.
     */
    public static int ayp_default_player_ui = 2131558472;
    public static int ayp_empty_layout = 2131558473;
    public static int ayp_menu_item = 2131558474;
    public static int ayp_player_menu = 2131558475;
    public static int best_poll_answer = 2131558476;
    public static int best_poll_answer_view = 2131558477;
    public static int best_poll_view = 2131558478;
    public static int best_styled_progress_fullscreen = 2131558479;
    public static int best_styled_progress_view = 2131558480;
    /**
     * Each value is fixed by position, so inserting a new name anywhere before this one moves its
     * sorted index. Keeping the value-equals-position pattern would then need this value and every
     * later value raised by one. A value appended out of order would no longer match its sorted
     * position.
     */
    public static int bonuspack_bubble = 2131558481;
    public static int bottom_sheet_gallery_photo_description = 2131558482;
    public static int bottom_sheet_incision_expanded = 2131558483;
    public static int browser_actions_context_menu_page = 2131558484;
    public static int browser_actions_context_menu_row = 2131558485;
    public static int cards_block_view = 2131558486;
    public static int collection_widget = 2131558487;
    /**
     * The names beginning "co" order as collection_widget, compose_stub, container_informer and
     * then the content_ names. Their prefixes "col", "com", "cont", "conta" and "conte" rise in
     * letter order.
     */
    public static int compose_stub = 2131558488;
    public static int container_informer = 2131558489;
    public static int content_edition = 2131558490;
    public static int content_feedback = 2131558491;
    public static int content_gdpr = 2131558492;
    public static int content_gdpr_nowebview = 2131558493;
    public static int content_gdpr_spcn = 2131558494;
    public static int content_info = 2131558495;
    public static int content_main = 2131558496;
    public static int content_personal_office = 2131558497;
    public static int content_settings = 2131558498;
    public static int content_typeface = 2131558499;
    public static int content_user = 2131558500;
    public static int content_webview = 2131558501;
    public static int custom_dialog = 2131558502;
    /**
     * The design_ names begin here at 2131558503, offset 103, and run through
     * design_text_input_start_icon at 2131558517. That makes 15 values in one unbroken block.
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
    /**
     * Each pair of suffixed names keeps the shorter form first. design_navigation_item is followed
     * by _header, _separator and _subheader, and design_navigation_menu by
     * design_navigation_menu_item.
     */
    public static int design_navigation_item_subheader = 2131558513;
    public static int design_navigation_menu = 2131558514;
    public static int design_navigation_menu_item = 2131558515;
    public static int design_text_input_end_icon = 2131558516;
    public static int design_text_input_start_icon = 2131558517;
    public static int episode_list_item = 2131558518;
    /**
     * "exo" sorts after "episode" ('x' above 'p') and before "expand" ('o' below 'p'). The exo_
     * block therefore sits between episode_list_item and expand_button and spans 2131558519 to
     * 2131558528.
     */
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
    public static int expand_button = 2131558529;
    public static int fast_scroller = 2131558530;
    public static int first_item_page_image = 2131558531;
    /**
     * The fragment_ names start here at offset 132 and form the largest run so far. They continue
     * to fragment_webview at 2131558589.
     */
    public static int fragment_ad = 2131558532;
    public static int fragment_article = 2131558533;
    public static int fragment_article_best = 2131558534;
    public static int fragment_articles = 2131558535;
    public static int fragment_best_photo_book = 2131558536;
    public static int fragment_best_photo_gallery = 2131558537;
    public static int fragment_catalog = 2131558538;
    public static int fragment_chat_comments_dialog = 2131558539;
    public static int fragment_chat_comments_dialog_blocked = 2131558540;
    public static int fragment_chat_comments_dialog_blocked_user = 2131558541;
    public static int fragment_chat_comments_dialog_own = 2131558542;
    public static int fragment_chat_rooms_list = 2131558543;
    public static int fragment_comments = 2131558544;
    public static int fragment_deprecated_popup = 2131558545;
    public static int fragment_favorites = 2131558546;
    public static int fragment_feed_horz_block_top_comment_dialog = 2131558547;
    public static int fragment_html_ad = 2131558548;
    public static int fragment_list_of_articles = 2131558549;
    public static int fragment_page_news = 2131558550;
    public static int fragment_pager_of_articles = 2131558551;
    public static int fragment_photo_gallery = 2131558552;
    /**
     * Digits sort below letters and in numeric order among themselves. The three
     * fragment_player_page_ names take 2131558553, 2131558554 and 2131558555 in the order 0, 1, 2.
     */
    public static int fragment_player_page_0 = 2131558553;
    public static int fragment_player_page_1 = 2131558554;
    public static int fragment_player_page_2 = 2131558555;
    public static int fragment_radio_collapsed_player = 2131558556;
    public static int fragment_radio_sp21_player = 2131558557;
    public static int fragment_rating = 2131558558;
    /**
     * This bare name takes 2131558559, offset 159. Every fragment_settings_ name with a suffix
     * sorts after it, from fragment_settings_account_acc_delete at 2131558560 through
     * fragment_settings_scr_support at 2131558587.
     */
    public static int fragment_settings = 2131558559;
    public static int fragment_settings_account_acc_delete = 2131558560;
    public static int fragment_settings_account_acc_exit = 2131558561;
    public static int fragment_settings_account_add = 2131558562;
    public static int fragment_settings_account_avatar = 2131558563;
    public static int fragment_settings_account_cl = 2131558564;
    public static int fragment_settings_account_fb = 2131558565;
    public static int fragment_settings_account_google = 2131558566;
    public static int fragment_settings_account_info = 2131558567;
    public static int fragment_settings_account_info_update = 2131558568;
    public static int fragment_settings_account_pass_update = 2131558569;
    public static int fragment_settings_account_vk = 2131558570;
    public static int fragment_settings_dialog_choose_avatar_photo = 2131558571;
    public static int fragment_settings_dialog_connect_social_network = 2131558572;
    public static int fragment_settings_dialog_signin_signup = 2131558573;
    public static int fragment_settings_google_button = 2131558574;
    public static int fragment_settings_layout_email = 2131558575;
    public static int fragment_settings_main = 2131558576;
    public static int fragment_settings_scr_about = 2131558577;
    public static int fragment_settings_scr_account = 2131558578;
    public static int fragment_settings_scr_account_details = 2131558579;
    public static int fragment_settings_scr_font = 2131558580;
    public static int fragment_settings_scr_logged_out = 2131558581;
    public static int fragment_settings_scr_notification_news = 2131558582;
    public static int fragment_settings_scr_pass_change = 2131558583;
    public static int fragment_settings_scr_pass_recover = 2131558584;
    public static int fragment_settings_scr_policy = 2131558585;
    public static int fragment_settings_scr_register_final = 2131558586;
    public static int fragment_settings_scr_support = 2131558587;
    public static int fragment_viewstub = 2131558588;
    public static int fragment_webview = 2131558589;
    /**
     * The gallery_ names order by the word after the prefix: "best" before "view". Within the view
     * pager names, the bare item comes before its _ad variant, giving 2131558590 to 2131558592.
     */
    public static int gallery_best_view_pager_item = 2131558590;
    public static int gallery_view_pager_item = 2131558591;
    public static int gallery_view_pager_item_ad = 2131558592;
    public static int hwpush_trans_activity = 2131558593;
    /**
     * "image_frame" comes before the two names that start "ime_", because at the third letter 'a'
     * is below 'e'. The "ime_" names then follow at 2131558595 and 2131558596.
     */
    public static int image_frame = 2131558594;
    public static int ime_base_split_test_activity = 2131558595;
    public static int ime_secondary_split_test_activity = 2131558596;
    public static int incision_expanded_dialog = 2131558597;
    /**
     * The item_ names start here at offset 198 and form the longest run in the table. They span
     * 2131558598 to 2131558726, so any change in this range shifts the sorted position of many
     * later names.
     */
    public static int item_article_adapter_ads = 2131558598;
    public static int item_body_article_photobook = 2131558599;
    public static int item_body_audio = 2131558600;
    public static int item_body_audio_video = 2131558601;
    public static int item_body_author = 2131558602;
    public static int item_body_best_author = 2131558603;
    public static int item_body_best_block_title = 2131558604;
    /**
     * "item_body_best_" names sort before "item_body_block_" names because 'e' is below 'l'. So
     * all the best entries, ending with item_body_best_related at 2131558612, come before
     * item_body_block_title at 2131558613.
     */
    public static int item_body_best_bottom_separator = 2131558605;
    public static int item_body_best_first = 2131558606;
    public static int item_body_best_first_media = 2131558607;
    public static int item_body_best_incision_card = 2131558608;
    public static int item_body_best_linked_article_text_top = 2131558609;
    public static int item_body_best_quiz = 2131558610;
    public static int item_body_best_quiz_stub = 2131558611;
    public static int item_body_best_related = 2131558612;
    public static int item_body_block_title = 2131558613;
    public static int item_body_block_title_best = 2131558614;
    public static int item_body_block_title_stub = 2131558615;
    public static int item_body_comments = 2131558616;
    public static int item_body_comments_wrapper = 2131558617;
    public static int item_body_date_time = 2131558618;
    public static int item_body_engageya = 2131558619;
    public static int item_body_engageya_item = 2131558620;
    public static int item_body_event = 2131558621;
    public static int item_body_external = 2131558622;
    public static int item_body_external_stub = 2131558623;
    public static int item_body_first = 2131558624;
    public static int item_body_first_media = 2131558625;
    public static int item_body_gif = 2131558626;
    public static int item_body_html = 2131558627;
    /**
     * The item_body_html_ad variants order by suffix: bare, then _best, then _g, since 'b' is
     * below 'g'. They take 2131558628 to 2131558630.
     */
    public static int item_body_html_ad = 2131558628;
    public static int item_body_html_ad_best = 2131558629;
    public static int item_body_html_ad_g = 2131558630;
    public static int item_body_incision = 2131558631;
    public static int item_body_incision_card = 2131558632;
    public static int item_body_like_dislike = 2131558633;
    public static int item_body_linked_article = 2131558634;
    public static int item_body_media = 2131558635;
    public static int item_body_media_copyright = 2131558636;
    public static int item_body_photobook = 2131558637;
    public static int item_body_poll = 2131558638;
    public static int item_body_promo = 2131558639;
    public static int item_body_quiz_media = 2131558640;
    public static int item_body_quote = 2131558641;
    public static int item_body_radio_sp21_reactions = 2131558642;
    public static int item_body_reactions = 2131558643;
    public static int item_body_search_tags = 2131558644;
    public static int item_body_search_tags_title = 2131558645;
    public static int item_body_separator = 2131558646;
    public static int item_body_sp21_incision_card = 2131558647;
    public static int item_body_space = 2131558648;
    public static int item_body_space_bottom_best = 2131558649;
    public static int item_body_tags = 2131558650;
    public static int item_body_template_ad = 2131558651;
    public static int item_body_wrapped_web_view = 2131558652;
    public static int item_body_youtube = 2131558653;
    /**
     * The item_btn_ names follow item_body_ ones because "bt" sorts after "bo". They begin at
     * offset 254.
     */
    public static int item_btn_article_type_imageview = 2131558654;
    public static int item_btn_article_type_textview = 2131558655;
    public static int item_catalog_multimedia = 2131558656;
    public static int item_catalog_multimedia_card_view = 2131558657;
    public static int item_catalog_popular_tags = 2131558658;
    public static int item_catalog_radio = 2131558659;
    public static int item_catalog_rubric = 2131558660;
    public static int item_catalog_title = 2131558661;
    public static int item_chat_room = 2131558662;
    public static int item_comment_article = 2131558663;
    public static int item_comment_chat = 2131558664;
    public static int item_comment_load_more = 2131558665;
    public static int item_edition_selecting = 2131558666;
    public static int item_edition_title = 2131558667;
    public static int item_edition_top_decor = 2131558668;
    public static int item_external_general_body = 2131558669;
    public static int item_external_inst_simple_body = 2131558670;
    public static int item_external_media = 2131558671;
    public static int item_external_playbuzz_body = 2131558672;
    public static int item_external_tw_body = 2131558673;
    public static int item_external_vk_body = 2131558674;
    public static int item_first_media = 2131558675;
    public static int item_horizontal_list = 2131558676;
    public static int item_horizontal_list_vert_cards = 2131558677;
    public static int item_horizontal_list_vert_cards_tablet = 2131558678;
    public static int item_horizontal_news_adapter = 2131558679;
    public static int item_horizontal_news_adapter_stub = 2131558680;
    public static int item_horizontal_news_adapter_stub_tablet = 2131558681;
    public static int item_list_of_articles_horz_block = 2131558682;
    public static int item_list_of_articles_horz_block_card = 2131558683;
    /**
     * The three item_list_of_articles_horz_block names run bare, _card, _footer, from 2131558682
     * to 2131558684. A shorter name again precedes its extensions.
     */
    public static int item_list_of_articles_horz_block_footer = 2131558684;
    public static int item_list_of_articles_multimedia = 2131558685;
    public static int item_list_of_articles_small = 2131558686;
    public static int item_main_screen_stub_big = 2131558687;
    public static int item_main_screen_stub_small = 2131558688;
    public static int item_media_news_adapter = 2131558689;
    /**
     * This value is 2131558690, offset 290. The names that extend it, from item_news_adapter_ads
     * through item_news_adapter_ads_tablet, take the next three values in order.
     */
    public static int item_news_adapter = 2131558690;
    public static int item_news_adapter_ads = 2131558691;
    public static int item_news_adapter_ads_big = 2131558692;
    public static int item_news_adapter_ads_tablet = 2131558693;
    public static int item_news_best_footer_adapter = 2131558694;
    public static int item_news_cards_block = 2131558695;
    public static int item_news_commented_viewed = 2131558696;
    public static int item_news_favorite = 2131558697;
    public static int item_news_first_with_image_adapter = 2131558698;
    public static int item_news_first_without_image_adapter = 2131558699;
    public static int item_news_footer_adapter = 2131558700;
    public static int item_news_horizontal = 2131558701;
    public static int item_news_main_feed_best_footer_adapter = 2131558702;
    public static int item_news_mainecoon_sputnik = 2131558703;
    public static int item_news_munchkin_sputnik = 2131558704;
    public static int item_news_pinned_tags = 2131558705;
    public static int item_news_search_adapter = 2131558706;
    public static int item_news_search_adapter_best = 2131558707;
    public static int item_news_urgent_adapter = 2131558708;
    public static int item_page_mainecoon_sputnik = 2131558709;
    public static int item_page_munchkin_sputnik = 2131558710;
    public static int item_recommended_news = 2131558711;
    public static int item_setting_big_delimiter = 2131558712;
    public static int item_setting_boolean = 2131558713;
    public static int item_setting_button = 2131558714;
    public static int item_setting_delimiter = 2131558715;
    public static int item_setting_header = 2131558716;
    /**
     * The item_tablet_ names sort after item_setting_ ('t' above 's'). They run 2131558717 to
     * 2131558721 before item_triangle_decor at 2131558722.
     */
    public static int item_tablet_main_first_news_adapter = 2131558717;
    public static int item_tablet_news_adapter = 2131558718;
    public static int item_tablet_news_first_without_image_adapter = 2131558719;
    public static int item_tablet_photo = 2131558720;
    public static int item_tablet_photo_flat_news_adapter = 2131558721;
    public static int item_triangle_decor = 2131558722;
    public static int item_vertical_news_adapter = 2131558723;
    public static int item_vertical_news_adapter_photo = 2131558724;
    public static int item_vertical_news_adapter_stub = 2131558725;
    public static int item_vertical_news_adapter_stub_tablet = 2131558726;
    /**
     * The item_ run has ended at 2131558726 and the layout_ names begin at 2131558727, offset 327.
     * The values stay continuous across the change of prefix.
     */
    public static int layout_article_type_icon_with_text = 2131558727;
    public static int layout_article_type_text_icon_with_bg = 2131558728;
    public static int layout_audio_video_info = 2131558729;
    public static int layout_background_black_transparent = 2131558730;
    public static int layout_bottom_sheet_close_btn = 2131558731;
    public static int layout_container_authorial = 2131558732;
    public static int layout_container_authorial_author = 2131558733;
    public static int layout_container_like = 2131558734;
    public static int layout_container_top_comment = 2131558735;
    public static int layout_container_top_comment_article_title = 2131558736;
    public static int layout_container_top_comment_author = 2131558737;
    public static int layout_dlg_install_new_app = 2131558738;
    public static int layout_fragment_settings_account = 2131558739;
    public static int layout_fragment_settings_bottom_dialog = 2131558740;
    public static int layout_fragment_settings_notifications = 2131558741;
    public static int layout_fragment_settings_social_net_buttons = 2131558742;
    public static int layout_image_view_foreground_semi_black = 2131558743;
    public static int layout_image_view_foreground_shadow = 2131558744;
    public static int layout_image_view_mask_horizontal = 2131558745;
    public static int layout_image_view_mask_vertical = 2131558746;
    public static int layout_main_screen_feed_tab = 2131558747;
    public static int layout_page_indicator = 2131558748;
    public static int layout_pager_view_social = 2131558749;
    public static int layout_register_login_links = 2131558750;
    public static int layout_vert_item_date_time = 2131558751;
    public static int library_fast_scroller_layout = 2131558752;
    /**
     * list_divider follows library_fast_scroller_layout because at the third letter 's' is above
     * 'b'. list_item_empty then follows it, since "list_d" sorts below "list_i".
     */
    public static int list_divider = 2131558753;
    public static int list_item_empty = 2131558754;
    /**
     * "m3_" sorts before "material" because the digit '3' is below every lowercase letter. So
     * these five names take 2131558755 to 2131558759 ahead of the material_ block.
     */
    public static int m3_alert_dialog = 2131558755;
    public static int m3_alert_dialog_actions = 2131558756;
    public static int m3_alert_dialog_title = 2131558757;
    public static int m3_auto_complete_simple_item = 2131558758;
    public static int m3_side_sheet_dialog = 2131558759;
    public static int material_chip_input_combo = 2131558760;
    public static int material_clock_display = 2131558761;
    public static int material_clock_display_divider = 2131558762;
    public static int material_clock_period_toggle = 2131558763;
    public static int material_clock_period_toggle_land = 2131558764;
    /**
     * "material_clock_" names sort before "material_clockface_" because the underscore is below
     * 'f'. That is why material_clock_period_toggle_land at 2131558764 comes before
     * material_clockface_textview at 2131558765.
     */
    public static int material_clockface_textview = 2131558765;
    public static int material_clockface_view = 2131558766;
    public static int material_radial_view_group = 2131558767;
    public static int material_textinput_timepicker = 2131558768;
    public static int material_time_chip = 2131558769;
    public static int material_time_input = 2131558770;
    public static int material_timepicker = 2131558771;
    public static int material_timepicker_dialog = 2131558772;
    public static int material_timepicker_textinput_display = 2131558773;
    /**
     * The media3_ names follow the material_ names because "med" is above "mat". They occupy
     * 2131558774 to 2131558781.
     */
    public static int media3_notification_media_action = 2131558774;
    public static int media3_notification_template_big_media = 2131558775;
    public static int media3_notification_template_big_media_custom = 2131558776;
    public static int media3_notification_template_big_media_narrow = 2131558777;
    public static int media3_notification_template_big_media_narrow_custom = 2131558778;
    public static int media3_notification_template_lines_media = 2131558779;
    public static int media3_notification_template_media = 2131558780;
    public static int media3_notification_template_media_custom = 2131558781;
    public static int menu_recycler_expandable_header_item = 2131558782;
    public static int menu_recycler_sub_item = 2131558783;
    /**
     * The mtrl_ block starts here at offset 384 and runs to mtrl_search_view at 2131558815. That
     * is 32 consecutive values.
     */
    public static int mtrl_alert_dialog = 2131558784;
    public static int mtrl_alert_dialog_actions = 2131558785;
    public static int mtrl_alert_dialog_title = 2131558786;
    public static int mtrl_alert_select_dialog_item = 2131558787;
    public static int mtrl_alert_select_dialog_multichoice = 2131558788;
    public static int mtrl_alert_select_dialog_singlechoice = 2131558789;
    public static int mtrl_auto_complete_simple_item = 2131558790;
    /**
     * Three names show the underscore rule together. mtrl_calendar_day at 2131558791 comes first
     * as a prefix, then mtrl_calendar_day_of_week at 2131558792, then mtrl_calendar_days_of_week
     * at 2131558793, because "day_" sorts below "days".
     */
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
    public static int mtrl_navigation_rail_item = 2131558803;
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
    public static int mtrl_search_bar = 2131558814;
    public static int mtrl_search_view = 2131558815;
    /**
     * "nati" sorts below "nav_" because 't' is below 'v'. So these three names take 2131558816 to
     * 2131558818 before nav_header_main at 2131558819.
     */
    public static int native_yandex_ad_cell_group_view_article_best = 2131558816;
    public static int native_yandex_app_install_ad_article_best = 2131558817;
    public static int native_yandex_content_ad_article_best = 2131558818;
    public static int nav_header_main = 2131558819;
    public static int new_app_version_available_dialog = 2131558820;
    /**
     * "new_" sorts below "news", so new_app_version_available_dialog at 2131558820 comes before
     * this field at 2131558821.
     */
    public static int news_main = 2131558821;
    /**
     * The notification_ names begin here at offset 422 and run to notification_template_part_time
     * at 2131558836. Within them, each bare template name precedes its _custom, _narrow and
     * _narrow_custom forms in sorted order.
     */
    public static int notification_action = 2131558822;
    public static int notification_action_tombstone = 2131558823;
    public static int notification_media_action = 2131558824;
    public static int notification_media_cancel_action = 2131558825;
    public static int notification_template_big_media = 2131558826;
    public static int notification_template_big_media_custom = 2131558827;
    public static int notification_template_big_media_narrow = 2131558828;
    public static int notification_template_big_media_narrow_custom = 2131558829;
    public static int notification_template_custom_big = 2131558830;
    public static int notification_template_icon_group = 2131558831;
    public static int notification_template_lines_media = 2131558832;
    public static int notification_template_media = 2131558833;
    public static int notification_template_media_custom = 2131558834;
    public static int notification_template_part_chronometer = 2131558835;
    public static int notification_template_part_time = 2131558836;
    public static int oksdk_webview_activity = 2131558837;
    public static int player_activity = 2131558838;
    public static int poll_answer_view = 2131558839;
    public static int poll_view = 2131558840;
    /**
     * This bare name takes 2131558841, offset 441. The preference_ names that extend it follow up
     * to preference_widget_switch_compat at 2131558856, again with shorter names first.
     */
    public static int preference = 2131558841;
    public static int preference_category = 2131558842;
    public static int preference_category_material = 2131558843;
    public static int preference_dialog_edittext = 2131558844;
    public static int preference_dropdown = 2131558845;
    public static int preference_dropdown_material = 2131558846;
    public static int preference_information = 2131558847;
    public static int preference_information_material = 2131558848;
    public static int preference_list_fragment = 2131558849;
    public static int preference_material = 2131558850;
    public static int preference_recyclerview = 2131558851;
    public static int preference_widget_checkbox = 2131558852;
    public static int preference_widget_seekbar = 2131558853;
    public static int preference_widget_seekbar_material = 2131558854;
    public static int preference_widget_switch = 2131558855;
    public static int preference_widget_switch_compat = 2131558856;
    /**
     * The quiz_ names order by the word after the prefix: answer, best, btn, question, result,
     * text. They occupy 2131558857 to 2131558866.
     */
    public static int quiz_answer_radio_button_img = 2131558857;
    public static int quiz_answer_radio_button_txt = 2131558858;
    public static int quiz_answer_view = 2131558859;
    public static int quiz_best_content = 2131558860;
    public static int quiz_best_question = 2131558861;
    public static int quiz_best_result = 2131558862;
    public static int quiz_btn_start = 2131558863;
    public static int quiz_question = 2131558864;
    public static int quiz_result = 2131558865;
    public static int quiz_text_title = 2131558866;
    public static int radio_sp21_notification = 2131558867;
    public static int radio_sp21_player_controls = 2131558868;
    public static int radio_sp21_player_select_speed = 2131558869;
    public static int radio_sp21_view_reaction = 2131558870;
    public static int radio_sp21_view_reactions = 2131558871;
    public static int reaction_view = 2131558872;
    public static int reactions_view = 2131558873;
    public static int recycler_header_item = 2131558874;
    public static int search_layout = 2131558875;
    /**
     * "suggestion_" sorts below "suggestions", so this field at 2131558876 comes before the two
     * search_suggestions_ names at 2131558877 and 2131558878.
     */
    public static int search_suggestion_item = 2131558876;
    public static int search_suggestions_item_layout_b_theme = 2131558877;
    public static int search_suggestions_item_layout_w_theme = 2131558878;
    public static int select_dialog_item_material = 2131558879;
    public static int select_dialog_multichoice_material = 2131558880;
    public static int select_dialog_singlechoice_material = 2131558881;
    public static int settings_progress_view = 2131558882;
    public static int sound_notification = 2131558883;
    /**
     * "sp21_" follows "sound_" because "sp" is above "so". These six names take 2131558884 to
     * 2131558889.
     */
    public static int sp21_activity_search = 2131558884;
    public static int sp21_collapsing_toolbar = 2131558885;
    public static int sp21_search_no_history = 2131558886;
    public static int sp21_search_no_results = 2131558887;
    public static int sp21_toolbar = 2131558888;
    public static int sp21_toolbar_simple = 2131558889;
    public static int sticky_header_layout = 2131558890;
    public static int super_bottom_sheet_dialog = 2131558891;
    public static int support_simple_spinner_dropdown_item = 2131558892;
    public static int tab_page_gdpr = 2131558893;
    public static int tag_feed_view_dialog = 2131558894;
    public static int tags_row_view = 2131558895;
    public static int try_reload_view = 2131558896;
    public static int ui_quizpanel = 2131558897;
    /**
     * The view_ names begin here at offset 498 and run to view_warning_ban_tablet at 2131558905.
     * That field follows view_warning_ban as its extension.
     */
    public static int view_bottom_menu_panel = 2131558898;
    public static int view_chat_rooms_swipe_tutorial = 2131558899;
    public static int view_progress = 2131558900;
    public static int view_single_comment = 2131558901;
    public static int view_single_comment_error = 2131558902;
    public static int view_switched_button = 2131558903;
    public static int view_warning_ban = 2131558904;
    public static int view_warning_ban_tablet = 2131558905;
    /**
     * "vk_" sorts below "vkc" because the underscore is below 'c'. So this field at 2131558906
     * comes before vkcaptcha_activity at 2131558907.
     */
    public static int vk_captcha_no_internet_fragment = 2131558906;
    public static int vkcaptcha_activity = 2131558907;
    /**
     * The widget_ names start at offset 508 and take 2131558908 through 2131558916 in letter order
     * of their suffixes.
     */
    public static int widget_article_list_item = 2131558908;
    public static int widget_button_bar = 2131558909;
    public static int widget_delimiter = 2131558910;
    public static int widget_list_item_no_app = 2131558911;
    public static int widget_list_item_no_data = 2131558912;
    public static int widget_loading_view = 2131558913;
    public static int widget_native_ad = 2131558914;
    public static int widget_ria_list_item = 2131558915;
    public static int widget_settings_feed_list_item = 2131558916;
    /**
     * The last block of names, all sharing one long prefix, runs from here to the end of the
     * table.
     */
    public static int yandex_ads_internal_adtune_container = 2131558917;
    public static int yandex_ads_internal_divkit = 2131558918;
    public static int yandex_ads_internal_instream_skin_v1 = 2131558919;
    public static int yandex_ads_internal_instream_skin_v2 = 2131558920;
    public static int yandex_ads_internal_multibanner_controls = 2131558921;
    public static int yandex_ads_internal_native_interstitial_close = 2131558922;
    public static int yandex_ads_internal_native_interstitial_content = 2131558923;
    public static int yandex_ads_internal_native_interstitial_landscape_horizontal_media = 2131558924;
    public static int yandex_ads_internal_native_interstitial_landscape_sponsored_container = 2131558925;
    public static int yandex_ads_internal_native_interstitial_landscape_vetrical_media = 2131558926;
    public static int yandex_ads_internal_native_interstitial_portrait = 2131558927;
    public static int yandex_ads_internal_native_rewarded_controls = 2131558928;
    public static int yandex_ads_internal_native_rewarded_landscape = 2131558929;
    public static int yandex_ads_internal_native_rewarded_portrait = 2131558930;
    public static int yandex_ads_internal_outstream_controls_app_install = 2131558931;
    public static int yandex_ads_internal_outstream_controls_default = 2131558932;
    public static int yandex_ads_internal_outstream_controls_fullscreen_content_v1 = 2131558933;
    /**
     * This is the highest value, 2131558934, at position 534 of 535. It exceeds the starting value
     * by one less than the field count, which confirms the sequence has no gaps and no repeated
     * values.
     */
    public static int yandex_ads_internal_rewarded_close_verification = 2131558934;

}
